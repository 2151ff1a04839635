// Stand-in for Agora RTC's obfuscated quality/statistics base type io.agora.rtc.a_2.d, which the
// app's WelinkVideoView takes in onLastmileQuality/onNetworkQuality; RtcStats extends it.
package io.agora.rtc.a_2;

public class d {
}
