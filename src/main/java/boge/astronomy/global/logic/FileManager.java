package boge.astronomy.global.logic;

import boge.myLib.services.FileService;

/**
 * The astronomy app's name for myLib's FileService.
 */
public class FileManager extends FileService {
}
