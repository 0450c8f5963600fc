/*
 * Copies the GSM signal strength from each signal-strength change into the owning
 * SpeedTestManager's mobileSignal field, then passes the event to the base listener.
 */
package app.speedtest;

import android.annotation.SuppressLint;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class SignalStrengthListener extends PhoneStateListener
{
	final SpeedTestManager owner;

	SignalStrengthListener(final SpeedTestManager manager)
	{
		this.owner = manager;
	}

	@SuppressLint({ "NewApi" })
	@Override
	public final void onSignalStrengthsChanged(final SignalStrength signalStrength)
	{
		owner.mobileSignal = signalStrength.getGsmSignalStrength();
		super.onSignalStrengthsChanged(signalStrength);
	}
}
