/*
 * Response shape of Stu plus Rst, where Rst holds Lst, a list of ResumeCollection entries with six
 * string fields each.
 */
package com.sq.jzq.bean;

import java.util.List;

public class CompanyResumeCollectionResult {
    public Integer Stu;
    public ResumeCollectionResult Rst;
    public class  ResumeCollectionResult{
     public List<ResumeCollection>Lst;
    }
    public class  ResumeCollection{
     public String ID;
     public String IT;
     public String IN;
     public String TI;
     public String UID;
     public String NE;
    }
}
