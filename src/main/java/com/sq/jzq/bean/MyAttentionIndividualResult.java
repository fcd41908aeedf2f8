/*
 * Stu plus Rst wrapping Lst, a list of IndividualCompany records with seven string fields. These
 * are the same names as JobResult's Job, minus L.
 */
package com.sq.jzq.bean;

import java.util.List;

public class MyAttentionIndividualResult {
    public Integer Stu;
    public IndividualCompanyResult Rst;
    public class  IndividualCompanyResult{
     public List<IndividualCompany>Lst;
    }
    public class  IndividualCompany{
     public String A;
     public String N;
     public String U;
     public String Rt;
     public String S;
     public String Id;
     public String ZN;
    }
}
