package com.torsavel.base;

import com.torsavel.base.sdk.NativeCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** The engine's side of a callback: keeps each answer. */
public class CallbackRecorder implements NativeCallback {
    public final List<JSONObject> answers = new ArrayList<>();

    public JSONObject last() {
        return answers.get(answers.size() - 1);
    }

    @Override
    public void CallbackWithVoid() {
    }

    @Override
    public void CallbackWithInt(int nValue) {
    }

    @Override
    public void CallbackWithBool(boolean bValue) {
    }

    @Override
    public void CallbackWithString(String strValue) {
        try {
            answers.add(new JSONObject(strValue));
        } catch (JSONException e) {
            throw new AssertionError(strValue, e);
        }
    }
}
