/*
 * Stu plus Rst wrapping Lst, a list of AttentionCompany records with five string fields: UID, A,
 * CE, T and Id.
 */
package com.sq.jzq.bean;

import java.util.List;

public class MyAttentionCompanyResult {
    public Integer Stu;
    public AttentionCompanyResult Rst;
    public class  AttentionCompanyResult{
     public List<AttentionCompany>Lst;
    }
    public class  AttentionCompany{
     public String UID;
     public String A;
     public String CE;
     public String T;
     public String Id;
    }
}
