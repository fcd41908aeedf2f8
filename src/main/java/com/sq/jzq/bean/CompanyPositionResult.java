/*
 * Response shape with Stu and Rst, whose Lst lists CompanyPosition entries of six string fields.
 * This VipResult is a different type from the same-named class nested in other beans.
 */
package com.sq.jzq.bean;

import java.util.List;

public class CompanyPositionResult {
    public Integer Stu;
    public VipResult Rst;
    public class  VipResult{
     public List<CompanyPosition>Lst;
    }
    public class  CompanyPosition{
     public String JID;
     public String U;
     public String S;
     public String A;
     public String RE;
     public String T;
    }
}
