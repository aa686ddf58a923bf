/*
 * Reads the payload of a JWT session token. The middle dot-separated segment is decoded from
 * URL-safe Base64 into UTF-8 JSON, and Jackson maps it onto a session body from which the expiry
 * can be read.
 */
package com.dallatec.close5.utils;

import android.util.Base64;
import android.util.Log;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.model.sessions.JWTSessionBody;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class JWTUtill {

    public static JWTSessionBody decoded(String JWTEncoded) {
        JWTSessionBody jwtSessionBody = null;
        try {
            String json = getJson(JWTEncoded.split("\\.")[1]);
            ObjectMapper mapper = new ObjectMapper();
            jwtSessionBody = mapper.readValue(json, JWTSessionBody.class);
        } catch (IOException | ArrayIndexOutOfBoundsException e) {
            // A token with bad JSON or without a second segment is logged and reported, and null
            // is returned.
            Log.e("JWTUtill::decoded", e.toString());
            Crittercism.logHandledException(e);
        }
        return jwtSessionBody;
    }

    private static String getJson(String strEncoded) throws UnsupportedEncodingException {
        byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
        return new String(decodedBytes, "UTF-8");
    }

    public static long getSessionExpTimeStamp(String authToken){
        JWTSessionBody jwtSessionBody = decoded(authToken);
        String exp = jwtSessionBody!=null ? jwtSessionBody.exp : "";
        // Returns -1 when decoding failed or exp is empty.
        return exp.length() == 0 ? -1 : Long.parseLong(exp);
    }
}
