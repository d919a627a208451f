// Stand-in for the Pangle ad SDK (not served here): loads no ad.
// c_2 is the SDK's own (obfuscated) ad/video model class; the app uses it only as a type.
package com.bykv.vk.openvk.px.px.px.txu;

public class c_2 {
}
