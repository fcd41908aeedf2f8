/*
 * Response shape with Stu and Rst, whose Lst lists EnterpriseDetails records of eleven string
 * fields such as CNET, CTYPE and LO.
 */
package com.sq.jzq.bean;

import java.util.List;

public class EnterpriseResult {
    public Integer Stu;
    public VipResult Rst;
    public class  VipResult{
     public List<EnterpriseDetails>Lst;
    }
    public class  EnterpriseDetails{
     public String CNET;
     public String CNATURE;
     public String CT;
     public String ME;
     public String CE;
     public String RE;
     public String SE;
     public String CTYPE;
     public String INN;
     public String LO;
     public String PE;
    }
}
