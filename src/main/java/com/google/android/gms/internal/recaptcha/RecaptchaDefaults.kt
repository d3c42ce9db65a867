package com.google.android.gms.internal.recaptcha

// The reCAPTCHA client's two option sets, under the short names the merged holder creates them
// by (the default one and the fallback one). Neither carries state the app reads.

class nd_2

class od_2
