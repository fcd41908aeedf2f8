/*
 * Stu plus Rst wrapping Lst, a list of MyEvaluation records holding ID, TS, CE, T and CS as
 * strings.
 */
package com.sq.jzq.bean;

import java.util.List;

public class MyEvaluationResult {
    public Integer Stu;
    public EvaluationResult  Rst;
    public class  EvaluationResult{
     public List<MyEvaluation>Lst;
    }
    public class  MyEvaluation{
     public String ID;
     public String TS;
     public String CE;
     public String T;
     public String CS;
    }
}
