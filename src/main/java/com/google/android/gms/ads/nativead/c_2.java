/*
 * Holds immutable ad options built through the nested a_2 builder: each setter stores its value
 * and returns the same builder for chaining, and a() copies every builder field into a new c_2
 * whose getters only read them back.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class c_2 {

  private final boolean a;

  private final int b;

  private final boolean c;

  private final int d;

  private final VideoOptions e;

  private final boolean f;

  private final boolean g;

  private final int h;

  public static final class a_2 {

    private VideoOptions d;

    private boolean a = false;

    private int b = 0;

    private boolean c = false;

    /**
     * Starts at 1, so the built object's a() returns 1 unless c(int) was called on the builder.
     */
    private int e = 1;

    private boolean f = false;

    private boolean g = false;

    private int h = 0;

    public final c_2 a() {
      return new c_2(this, null);
    }

    /**
     * Sets both g and h in one call, so the int and the flag are always set together.
     */
    public final a_2 b(int value, boolean flag) {
      this.g = flag;
      this.h = value;
      return this;
    }

    public final a_2 c(int value) {
      this.e = value;
      return this;
    }

    public final a_2 d(int value) {
      this.b = value;
      return this;
    }

    public final a_2 e(boolean flag) {
      this.f = flag;
      return this;
    }

    public final a_2 f(boolean flag) {
      this.c = flag;
      return this;
    }

    public final a_2 g(boolean flag) {
      this.a = flag;
      return this;
    }

    public final a_2 h(VideoOptions videoOptions) {
      this.d = videoOptions;
      return this;
    }
  }

  /**
   * Builder field e goes to d and builder field d goes to e, so a() returns the value from c(int)
   * and c() returns the VideoOptions from h; the second argument is never read, and the builder's
   * a() passes null for it.
   */
  c_2(a_2 builder, d_2 ignored) {
    this.a = builder.a;
    this.b = builder.b;
    this.c = builder.c;
    this.d = builder.e;
    this.e = builder.d;
    this.f = builder.f;
    this.g = builder.g;
    this.h = builder.h;
  }

  public final int a() {
    return this.d;
  }

  public final int b() {
    return this.b;
  }

  public final VideoOptions c() {
    return this.e;
  }

  public final boolean d() {
    return this.c;
  }

  public final boolean e() {
    return this.a;
  }

  public final int f() {
    return this.h;
  }

  public final boolean g() {
    return this.g;
  }

  public final boolean h() {
    return this.f;
  }
}
