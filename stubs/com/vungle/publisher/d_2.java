// Stand-in for Vungle's EventListener. The game's listener overrides none of its calls, so none is
// declared abstract here.
package com.vungle.publisher;

public interface d_2 {
}
