/*
 * Gives media3's ParsableBitArray the name BitReader in this package.
 */
package bitstream

typealias BitReader = androidx.media3.common.util.ParsableBitArray
