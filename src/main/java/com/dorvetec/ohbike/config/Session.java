package com.dorvetec.ohbike.config;

import android.util.ArrayMap;

import java.io.File;

public class Session {
    private static Session instance;
    private Session() {
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static Session getInstance(){
        if(instance==null)
            instance=new Session();
        return instance;
    }
    public void clear(){
       // Drops only the static reference, so the next getInstance call builds a Session with
       // default field values.
       instance=null;
    }
    /**
     * Unlike getInstance, this returns null when no session has been created.
     */
    public static Session getCurrent(){
        return instance;
    }
    public String identityType="IdentityCard";
    public String token="";
    public String userId="";
    public String email="";
    public String phone = "";
    public String nickName="";
    public static int captureSlot;
    public ArrayMap<String,File> files=new ArrayMap<>();

}
