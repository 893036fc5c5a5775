// Stand-in for the Kakao SDK v1 (not served by any registry): the result of a KakaoLink send.
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
}
