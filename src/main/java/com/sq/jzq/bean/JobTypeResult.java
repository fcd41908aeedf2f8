/*
 * Stu plus Rst wrapping Lst, a list of JobType entries, each holding the strings N and ID.
 */
package com.sq.jzq.bean;

import java.util.List;

public class JobTypeResult {
    public Integer Stu;
    public ResultDetail Rst;
    public class  ResultDetail{
     public List<JobType>Lst;
    }
    public class  JobType{
     public String N;
     public String ID;
    }
}
