/*
 * Field for field the same as CompanyEvaluationResult: Stu plus Rst wrapping a list of
 * eight-string CompanyPEvaluation records. It is still a separate type that can't stand in for it.
 */
package com.sq.jzq.bean;

import java.util.List;

public class UserResult {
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
