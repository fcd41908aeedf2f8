/*
 * Stu plus Rst wrapping Lst, a list of InvieRecord entries with seven string fields.
 * InviteRecordResultTwo's entries carry all of these fields and more.
 */
package com.sq.jzq.bean;

import java.util.List;

public class InviteRecordResult {
    public Integer Stu;
    public InviteResult Rst;
    public class  InviteResult{
     public List<InvieRecord>Lst;
    }
    public class  InvieRecord{
     public String U;
     public String S;
     public String IST;
     public String ID;
     public String JE;
     public String CE;
     public String IE;
    }
}
