package com.valroren.huitao.third;

import android.content.Context;

import com.bumptech.glide.d.b.b.f;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;

public class MyGlideModule implements com.bumptech.glide.e.a_2 {
    @Override
    public void applyOptions(Context context, f_2 builder) {
        builder.a(new f(context, 1024 * 40 * 1024));
    }

    @Override
    public void registerComponents(Context context, e_2 registry) {

    }
}
