/*
 * Stu plus Rst wrapping Lst, a list of Job records with eight string fields. Its ResultDetail is a
 * separate type from the one in JobTypeResult.
 */
package com.sq.jzq.bean;

import java.util.List;

public class JobResult {
    public Integer Stu;
    public ResultDetail Rst;
    public class  ResultDetail{
     public List<Job>Lst;
    }
    public class  Job{
     public String A;
     public String U;
     public String Rt;
     public String L;
     public String Id;
     public String ZN;
     public String S;
     public String  N;
    }
}
