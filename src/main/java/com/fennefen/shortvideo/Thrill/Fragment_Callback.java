/*
 * Callback that hands a Bundle of data back to its implementer.
 */
package com.fennefen.shortvideo.Thrill;

import android.os.Bundle;

public interface Fragment_Callback {
	public void Responce(Bundle PackageData);
}
