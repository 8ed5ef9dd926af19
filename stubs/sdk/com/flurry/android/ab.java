// Stand-in for a Flurry analytics SDK report record that f holds in its slot 5; the stand-in
// fills none.
package com.flurry.android;

final class ab {
}
