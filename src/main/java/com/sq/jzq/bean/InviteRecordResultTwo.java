/*
 * Stu plus Rst wrapping Lst of InvieRecordTwo entries. Each entry holds every field of
 * InviteRecordResult's InvieRecord plus CT, CID and JID, all strings.
 */
package com.sq.jzq.bean;

import java.util.List;

public class InviteRecordResultTwo {
    public Integer Stu;
    public InviteResultTwo Rst;
    public class  InviteResultTwo{
     public List<InvieRecordTwo>Lst;
    }
    public class  InvieRecordTwo{
     public String S;
     public String ID;
     public String CT;
     public String CID;
     public String JID;
     public String IST;
     public String CE;
     public String U;
     public String IE;
     public String JE;
    }
}
