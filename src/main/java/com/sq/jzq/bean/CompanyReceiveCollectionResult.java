/*
 * Response shape of an Integer Stu and an Rst object whose Lst lists ReceiveCollection records.
 * Each record has nine string fields, including ID, JID and UID.
 */
package com.sq.jzq.bean;

import java.util.List;

public class CompanyReceiveCollectionResult {
    public Integer Stu;
    public ReceiveCollectionResult  Rst;
    public class  ReceiveCollectionResult{
     public List<ReceiveCollection>Lst;
    }
    public class  ReceiveCollection{
     public String ID;
     public String IN;
     public String IST;
     public String IT;
     public String NE;
     public String JID;
     public String JN;
     public String UID;
     public String TI;
    }
}
