/*
 * Sets the inherited table, title and labels so the search uses TABLE_ISD with country names.
 */
package rainbow.mob.num.tracker;

public class Isdcode_rmnt extends Stdcode {

	public Isdcode_rmnt() {
		table = MobileCircleDatabase.TABLE_ISD;
		title = "ISD Code Search";
		nameLabel = "Country Name";
		codeLabel = "ISD Code";
	}
}
