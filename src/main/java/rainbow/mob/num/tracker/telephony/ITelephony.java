package rainbow.mob.num.tracker.telephony;

/**
 * Interface matching the ITelephony call-control methods.
 */
public interface ITelephony {
	void answerRingingCall();
	void silenceRinger();
	boolean endCall();
}
