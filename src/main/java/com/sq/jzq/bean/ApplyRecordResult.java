/*
 * Response shape with an Integer Stu and an Rst object that wraps Lst, a list of ApplyRecord
 * entries with eleven string fields.
 */
package com.sq.jzq.bean;

import java.util.List;

public class ApplyRecordResult {
    public Integer Stu;
    public ApplyResult Rst;
    /**
     * Both nested classes are non-static inner classes, so code outside needs an ApplyRecordResult
     * instance to create one.
     */
    public class  ApplyResult{
     public List<ApplyRecord>Lst;
    }
    public class  ApplyRecord{
        public String A;
        public String Cn;
        public String T;
        public String S;
        public String Id;
        public String FT;
        public String ST;
        public String U;
        public String Jid;
        public String Rt;
        public String HI;
    }
}
