/*
 * Response shape that HomeApi parses: Stu, which HomeApi compares against 1, and Rst, which wraps
 * Lst, a list of Company records with seven string fields.
 */
package com.sq.jzq.bean;

import java.util.List;

public class CompanyResult {
    public Integer Stu;
    public VipResult Rst;
    public class  VipResult{
     public List<Company>Lst;
    }
    public class  Company{
     public String RT;
     public String CE;
     public String RE;
     public String ZS;
     public String ZN;
     public String ID;
     public String CT;
    }
}
