/*
 * Same field layout as CompanyResult: Stu plus Rst wrapping a list of seven-string Company
 * records. Its nested types are separate classes and can't be swapped for CompanyResult's.
 */
package com.sq.jzq.bean;

import java.util.List;

public class EvaluationCompanyResult {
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
