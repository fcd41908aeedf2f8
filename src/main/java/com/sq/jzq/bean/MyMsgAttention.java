/*
 * Stu plus Rst wrapping Lst, a list of MyAttentionResult records of four strings: ID, JE, CE and
 * RE.
 */
package com.sq.jzq.bean;

import java.util.List;

public class MyMsgAttention {
    public Integer Stu;
    public AttentionResult Rst;
    public class  AttentionResult{
     public List<MyAttentionResult>Lst;
    }
    public class  MyAttentionResult{
     public String ID;
     public String JE;
     public String CE;
     public String RE;
    }
}
