/*
 * Keeps one of three objects, chosen by the constructor, in the matcher field, and tests a query
 * compiled into a regular expression against some text. matches casts the field to
 * PatternProvider, so it works only on instances built with the no-argument constructor.
 */
package transition;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.internal.recaptcha.m0_2;
import com.google.android.gms.internal.recaptcha.o2_2;
import com.google.android.gms.internal.recaptcha.q0_2;

import java.util.regex.Matcher;

import patterns.PatternProvider;
import search.SearchQuery;

public final class TextMatcher {

  public final Object matcher;

  public TextMatcher() {
    this.matcher = new PatternProvider();
  }

  public TextMatcher(ViewGroup view) {
    this.matcher = view.getOverlay();
  }

  public TextMatcher(Context context) {
    com.google.android.gms.internal.recaptcha.h0_2 k2Handle = new com.google.android.gms.internal.recaptcha.h0_2(
        o2_2.a(context, m0_2.d(context)), androidx.activity.o_2.m(),
        new q0_2(o2_2.a(context, m0_2.d(context)), androidx.activity.o_2.m()));
    this.matcher = k2Handle;
  }

  // The query must match the whole sequence; an empty query never matches.
  public final boolean matches(CharSequence charSequence, SearchQuery searchQuery) {
    String query = searchQuery.text;
    if (query.length() == 0) {
      return false;
    }
    Matcher matcher = ((PatternProvider) this.matcher).compile(query).matcher(charSequence);
    // lookingAt anchors the pattern at the start of the text, and matches then requires it to
    // cover all of it. For query ab and text abc, lookingAt succeeds but matches fails, so the
    // result is false.
    if (!matcher.lookingAt()) {
      return false;
    }
    return matcher.matches();
  }

}
