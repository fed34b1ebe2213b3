/*
 * Reduces a server response to a three-entry list of code, message and data, either from raw JSON
 * text or from an Ack object. It also deserializes JSON into the runtime class of a sample
 * instance with Gson, returning null when parsing fails.
 */
package com.prinolix.qrcode.hubei.enshi.net;

import com.google.gson.Gson;
import com.valteren.whpe.qrcode.bean.ack.Ack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonComomUtils {

    public static ArrayList<String> parseJson(String jsonString){
        ArrayList<String> returnMsg = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(jsonString);
            // getString throws when respCode is absent, so the catch runs and the caller gets null
            // instead of a list; a missing respMsg only yields an empty string through optString.
            returnMsg.add(obj.getString("respCode"));
            returnMsg.add(obj.optString("respMsg"));
            // isNull is true for a missing key as well as for JSON null, so either case stores
            // null at index 2 without throwing.
            returnMsg.add(obj.isNull("data") ? null : obj.getString("data"));
            return returnMsg;
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the text overload this one never returns null and always has three entries, though
     * the code or message entry may itself be null if the getter returns null.
     */
    public static ArrayList<String> parseJson(Ack ack){
        ArrayList<String> returnMsg = new ArrayList<>();
            returnMsg.add(ack.getRespCode());
            returnMsg.add(ack.getRespMsg());
            returnMsg.add(ack.getData() == null ? null : String.valueOf(ack.getData()));
            return returnMsg;
    }

    /**
     * Only obj's runtime class is used, so obj must be non-null; any exception from Gson is
     * swallowed and null is returned instead.
     */
    public static <T> T parseAllInfo(String json,T obj){
        Gson gson= new Gson();
        try {
            return (T) gson.fromJson(json,obj.getClass());
        }catch (Exception e){

        }
        return null;
    }
}
