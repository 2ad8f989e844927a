// Stand-in for the obfuscated AndEngine interface ITimerCallback (a TimerHandler's time has passed).
package org.andengine.b.b.b;

public interface a {
	void a(b timerHandler);
}
