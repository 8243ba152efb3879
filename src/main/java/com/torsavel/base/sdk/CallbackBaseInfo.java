/*
 * Collects string key/value pairs and serializes them as one JSON object through JsonHelper; each
 * key keeps the first value stored for it.
 */
package com.torsavel.base.sdk;

import com.zaltanex.base.JsonHelper;
import com.zaltanex.base.PLog;

import java.util.HashMap;
import java.util.Map;

public class CallbackBaseInfo {
    public static final String TAG = "CatDog"	+ CallbackBaseInfo.class.getSimpleName();
    private Map<String, String> m_message = new HashMap<String, String>();

    /**
     * A repeated key is logged and ignored, so callers cannot overwrite a field once it is set.
     */
    public void AddMessage(String key, String value){
        if(m_message.containsKey(key)){
            PLog.d(TAG, "字段重复添加:" + key);
            return;
        }
        m_message.put(key, value);
    }
    public void ClearMessage(){
        m_message.clear();
    }
    public String ToJsonString()
    {
        return JsonHelper.getJsonString(m_message);
    }
};
