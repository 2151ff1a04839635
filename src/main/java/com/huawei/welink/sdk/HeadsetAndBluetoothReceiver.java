/*
 * Reacts to audio-route broadcasts by switching between speakerphone and headset or Bluetooth
 * output, and records the result in engine fields. Adapter power changes are checked first and on
 * their own. The remaining actions form one else-if chain in which only the matching branch runs.
 * Wired-headset plugs only update headsetPlugged, which applySpeakerphone checks so routing is
 * left alone while a headset is in. Bluetooth headset, SCO audio and A2DP changes set
 * bluetoothConnected, turning the speakerphone off on connect and on at disconnect. The engine's
 * PhoneStateHandler reads the same flags when a phone call ends.
 */
package com.huawei.welink.sdk;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

class HeadsetAndBluetoothReceiver extends BroadcastReceiver{
    final WelinkRtcEngineEx engine;

    HeadsetAndBluetoothReceiver(WelinkRtcEngineEx engine) {
        this.engine = engine;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogTools.getInsante().i(engine.tag, "action=" + action);
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // Stored in engine.bluetoothState, which updateBackgroundState also reads and writes;
            // the value is -1 when the extra is absent.
            engine.bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            switch (engine.bluetoothState) {
                // An adapter that is off or turning off falls back to the speakerphone. The on and
                // turning-on states change nothing, so routing waits for a connection broadcast.
                case BluetoothAdapter.STATE_OFF:
                    Log.i(engine.tag, "BluetoothAdapter is off.");
                    engine.applySpeakerphone(true);
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.i(engine.tag, "BluetoothAdapter is turning off.");
                    engine.applySpeakerphone(true);
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.i(engine.tag, "BluetoothAdapter is on.");
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.i(engine.tag, "BluetoothAdapter is turning on.");
                    break;
            }
        }
        if("android.intent.action.HEADSET_PLUG".equals(action)){
            if(intent.hasExtra("state")){
                // State 0 means unplugged and 1 means plugged; any other value, or a missing
                // extra, leaves headsetPlugged as it was.
                if(intent.getIntExtra("state", 0) == 0) {
                    engine.headsetPlugged = false;
                }else if(intent.getIntExtra("state", 0) == 1) {
                    engine.headsetPlugged = true;
                }
            }
        }else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            engine.bluetoothState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
            LogTools.getInsante().i(engine.tag, "ACTION_CONNECTION_STATE_CHANGED action=" + action);
            // 2 is BluetoothProfile.STATE_CONNECTED and 0 is STATE_DISCONNECTED; the connecting
            // and disconnecting states fall through without action.
            if (engine.bluetoothState == 2) {
                engine.applySpeakerphone(false);
                engine.bluetoothConnected = true;
            }else if (engine.bluetoothState == 0){
                engine.applySpeakerphone(true);
                engine.bluetoothConnected = false;
            }
        }else if ("android.media.ACTION_SCO_AUDIO_STATE_UPDATED".equals(action)){
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            LogTools.getInsante().i(engine.tag, "state=" + state);
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // 1 is AudioManager.SCO_AUDIO_STATE_CONNECTED and 0 is DISCONNECTED. The AudioManager
            // SCO flag is set to match before the speakerphone is changed.
            if (1 == state) {
                am.setBluetoothScoOn(true);
                engine.applySpeakerphone(false);
                engine.bluetoothConnected = true;
            }else if (state == 0){
                am.setBluetoothScoOn(false);
                engine.applySpeakerphone(true);
                engine.bluetoothConnected = false;
            }
        }else if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
            LogTools.getInsante().i(engine.tag, "state=" + state);
            if (state == 2) {
                // Stopping before starting restarts SCO when an A2DP device connects, rather than
                // keeping an earlier SCO session.
                am.stopBluetoothSco();
                am.startBluetoothSco();
                engine.applySpeakerphone(false);
                engine.bluetoothConnected = true;
            }else if (state == 0){
                am.stopBluetoothSco();
                engine.applySpeakerphone(true);
                engine.bluetoothConnected = false;
            }
        }
    }

}
