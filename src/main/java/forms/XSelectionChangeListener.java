/*
 * Callback pair that receives a ResultSet on selection events; both may throw.
 */
package forms;

import java.sql.ResultSet;

public interface XSelectionChangeListener
{
	public void selectionChange(ResultSet rs) throws Exception;
	public void selectionOccured(ResultSet rs) throws Exception;
}
