/*
 * Declares an abstract type whose subclasses supply string accessors, a b_3 holder that yields a
 * Drawable, media content, response info, a Double and a protected Object; the nested c_2
 * interface hands a loaded instance to whoever implements onNativeAdLoaded.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

public abstract class b_2 {

  public static abstract class a_2 {
  }

  public static abstract class b_3 {
    public abstract Drawable a();
  }

  public interface c_2 {
    void onNativeAdLoaded(b_2 ad);
  }

  public abstract void a();

  public abstract String b();

  public abstract String c();

  public abstract String d();

  public abstract String e();

  public abstract b_3 f();

  public abstract MediaContent g();

  public abstract String h();

  public abstract ResponseInfo i();

  public abstract Double j();

  public abstract String k();

  protected abstract Object l();
}
