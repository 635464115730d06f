/*
 * Callback contract for text success or failure responses and delivering a list.
 */
package com.fennefen.shortvideo.Thrill;

import java.util.ArrayList;

public interface API_CallBack {
    public void OnSuccess(String Responce);
    public void OnFail(String Responce);
    public void ArrayData(ArrayList arrayList);
}
