/*
 * Response shape of Stu plus Rst. Rst holds Lst, a list of CompanyPEvaluation records with eight
 * string fields. UserResult has the same layout.
 */
package com.sq.jzq.bean;

import java.util.List;

public class CompanyEvaluationResult {
    public Integer Stu;
    public VipResult Rst;
    public class  VipResult{
     public List<CompanyPEvaluation>Lst;
    }
    public class  CompanyPEvaluation{
     public String ID;
     public String TX;
     public String PEID;
     public String TS;
     public String T;
     public String CS;
     public String PENAME;
     public String JOBINFOID;
    }
}
