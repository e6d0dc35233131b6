// Stand-in for the DU ad network: the error handed to the listeners' error callbacks (obfuscated
// name kept as the callers use it).
package com.duapps.ad;

public class a_2 {
}
