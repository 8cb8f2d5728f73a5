/* Stand-in for the facebook ads library's ad. */
package com.facebook.ads;

public interface Ad {
}
