// Stand-in for the Tencent XG push SDK's XGPushRegisterResult (com.tencent.android.tpush); the app uses it as a type only.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
