/*
 * Response shape of an Integer Stu plus Rst, whose Lst lists CompanyInvieRecord entries of seven
 * string fields each.
 */
package com.sq.jzq.bean;

import java.util.List;

public class CompanyInviteRecordResult {
    public Integer Stu;
    public CompanyInviteResult Rst;
    public class  CompanyInviteResult{
     public List<CompanyInvieRecord>Lst;
    }
    public class  CompanyInvieRecord{
     public String ID;
     public String J;
     public String U;
     public String S;
     public String PT;
     public String NE;
     public String IE;
    }
}
