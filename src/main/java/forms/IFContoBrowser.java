/*
 * Declares two callbacks for an implementer: resetEndContoForm, and endConto, which takes an
 * FConto array and may throw.
 */
package forms;

import base.FConto;

public interface IFContoBrowser {
   public void resetEndContoForm();
   public void endConto(FConto []Contos) throws Exception;
}
