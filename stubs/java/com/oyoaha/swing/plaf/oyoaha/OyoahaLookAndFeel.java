/*
 * Stand-in for the Oyoaha look and feel (com.oyoaha.swing.plaf.oyoaha.OyoahaLookAndFeel), a Swing
 * look and feel that no package registry serves. It is a plain Metal look and feel under that
 * name, so the View > L&F > oyoaha choice still switches and is stored in the settings.
 */
package com.oyoaha.swing.plaf.oyoaha;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class OyoahaLookAndFeel extends MetalLookAndFeel {
}
