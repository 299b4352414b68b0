// Stand-in for the Flutter engine's activity and engine: no Dart runs.
package io.flutter.embedding.android

import android.app.Activity
import io.flutter.plugin.common.BinaryMessenger

open class FlutterActivity : Activity() {
    val flutterEngine = FlutterEngine()
}

class FlutterEngine {
    val dartExecutor = BinaryMessenger()
}
