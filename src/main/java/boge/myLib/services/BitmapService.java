/*
 * Applies color and geometry filters to Android bitmaps through static methods that each return a
 * new bitmap in RGB_565 format. Every filter except crop first calls init, which copies the source
 * pixels into the shared static array colors and records width and height. The filter then
 * rewrites that array in place, and getNewPicture builds the result from it; rotate instead writes
 * to a second array and builds its own bitmap. The static fields hold working state for one call
 * only, so each filter depends on init running first, and two calls running at once would share
 * them. Pixels are kept row-major at index width*row + column.
 */
package boge.myLib.services;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapService{
	
	/**
	 * Selects which single channel gray copies into all three channels.
	 */
	public enum GrayTypes{
		
		GRAY1,
		GRAY2,
		GRAY3,
		
	}
	
	/**
	 * Side of the image where gradient's tint is strongest; DOWN, for example, adds nothing on the
	 * top row and close to half of finalColor on the bottom row.
	 */
	public enum GradientDirections{
		UP,
		DOWN,
		LEFT,
		RIGHT,
	}
	/**
	 * Chooses when edgeDetection writes the gradient magnitude back: always, only where it is
	 * weak, or only where it is strong.
	 */
	public enum EdgeDecetionTypes{
		NORMAL,
		KEEP_COLORS,
		BLACK_EDGES
	}
	/**
	 * HORIZONTAL swaps columns left with right; VERTICAL swaps rows top with bottom.
	 */
	public enum MirrorTypes{
		HORIZONTAL,
		VERTICAL
	}
	/**
	 * Quarter turns; the output's width and height are the input's height and width.
	 */
	public enum RotateTypes{
		CW,
		CCW
	}
	
	/**
	 * Working pixel buffer for the current call, filled by init with packed ARGB ints in row-major
	 * order and replaced on every init.
	 */
	private static int[] colors;
	/**
	 * Size of the bitmap last passed to init; the index arithmetic in every filter relies on
	 * colors.length being width*height.
	 */
	private static int width, height;
	
	/**
	 * Reads all pixels with a stride of width, so row r starts at index r*width; a fresh array is
	 * allocated on each call.
	 */
	private static void init(Bitmap bitmap){
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		colors = new int[width*height];
		bitmap.getPixels(colors, 0, width, 0, 0, width, height);
	}
	
	/**
	 * Builds the output from colors at the recorded size in RGB_565, which keeps 5, 6 and 5 bits
	 * for red, green and blue and has no alpha.
	 */
	private static Bitmap getNewPicture(Bitmap bitmap){
		return Bitmap.createBitmap(colors, width, height, Bitmap.Config.RGB_565);
	}
	
	/**
	 * Each channel becomes 255 minus itself, so (10, 200, 255) turns into (245, 55, 0).
	 */
	public static Bitmap invert(Bitmap bitmap) {
		init(bitmap);
		for(int i = 0; i < colors.length; i++){
			colors[i] = Color.rgb(255-Color.red(colors[i]), 255-Color.green(colors[i]), 255-Color.blue(colors[i]));
		}
		return getNewPicture(bitmap);
	}

	/**
	 * percent: -100 to 100
	 */
	public static Bitmap lightLevel(Bitmap bitmap, double percent) {
		init(bitmap);

		// Both bounds are inclusive, so -100 and 100 are accepted.
		if(percent < -100 || percent > 100){
			throw new IllegalArgumentException("Percent must be between -100 and 100");
		}
		else{
			// Now a fraction in [-1, 1]; zero matches neither branch below, so the pixels come
			// back unchanged.
			percent /= 100;
			if(percent > 0){
				for(int i = 0; i < colors.length; i++){
					int red,green,blue;
					// Brightening moves each channel toward 255 by the fraction of its remaining
					// headroom: red 100 at 50 percent becomes 100 + 155*0.5 = 177 after
					// truncation. With fractions up to 1 the result stays at or below 255.
					red = (int)(Color.red(colors[i]) + (255 - Color.red(colors[i]))*percent);
					green = (int)(Color.green(colors[i]) + (255 - Color.green(colors[i]))*percent);
					blue = (int)(Color.blue(colors[i]) + (255 - Color.blue(colors[i]))*percent);
					if(red > 255){
						red = 255;
					}
					if(green > 255){
						green = 255;
					}
					if(blue > 255){
						blue = 255;
					}
					colors[i] = Color.rgb(red, green, blue);
				}
			}
			else if(percent < 0){
				// Darkening scales each channel toward 0: red 200 at -25 percent becomes 200 -
				// 200*0.25 = 150.
				percent = Math.abs(percent);
				for(int i = 0; i < colors.length; i++){
					int red,green,blue;
					red = (int)(Color.red(colors[i]) - Color.red(colors[i])*percent);
					green = (int)(Color.green(colors[i]) - Color.green(colors[i])*percent);
					blue = (int)(Color.blue(colors[i]) - Color.blue(colors[i])*percent);
					if(red < 0){
						red = 0;
					}
					if(green < 0){
						green = 0;
					}
					if(blue < 0){
						blue = 0;
					}
					colors[i] = Color.rgb(red, green, blue);
				}
			}
			return getNewPicture(bitmap);

		}
	}
	
	/**
	 * Swaps red and green in every pixel; blue is kept.
	 */
	public static Bitmap switchRedAndGreen(Bitmap bitmap){
		init(bitmap);
		for(int i = 0; i < colors.length; i++){
			int red,green,blue;
			red = Color.red(colors[i]);
			green = Color.green(colors[i]);
			blue = Color.blue(colors[i]);
			
			colors[i] = Color.rgb(green, red, blue);
		}
		return getNewPicture(bitmap);
	}
	
	/**
	 * Swaps red and blue in every pixel; green is kept.
	 */
	public static Bitmap switchRedAndBlue(Bitmap bitmap){
		init(bitmap);
		for(int i = 0; i < colors.length; i++){
			int red,green,blue;
			red = Color.red(colors[i]);
			green = Color.green(colors[i]);
			blue = Color.blue(colors[i]);
			
			colors[i] = Color.rgb(blue, green, red);
		}
		return getNewPicture(bitmap);
	}
	
	/**
	 * Swaps green and blue in every pixel; red is kept.
	 */
	public static Bitmap switchGreenAndBlue(Bitmap bitmap){
		init(bitmap);
		for(int i = 0; i < colors.length; i++){
			int red,green,blue;
			red = Color.red(colors[i]);
			green = Color.green(colors[i]);
			blue = Color.blue(colors[i]);
			
			colors[i] = Color.rgb(red, blue, green);
		}
		return getNewPicture(bitmap);
	}
	
	/**
	 * Type 1: red only
	 * Type 2: green only
	 * Type 3: blue only
	 */
	public static Bitmap gray(Bitmap bitmap, GrayTypes type){
		init(bitmap);
		// Copies the chosen channel into red, green and blue; the other two channels are dropped,
		// not averaged. A null type throws from the switch.
		switch(type){
		case GRAY1:
			for(int i = 0; i < colors.length; i++){
				int red = Color.red(colors[i]);
				colors[i] = Color.rgb(red, red, red);
			}
			break;
		case GRAY2:
			for(int i = 0; i < colors.length; i++){
				int green = Color.green(colors[i]);
				colors[i] = Color.rgb(green, green, green);
			}
			break;
		case GRAY3:
			for(int i = 0; i < colors.length; i++){
				int blue = Color.blue(colors[i]);
				colors[i] = Color.rgb(blue, blue, blue);
			}
			break;
		default:
			break;
		
		}
		return getNewPicture(bitmap);
	}
	
	public static Bitmap sepia(Bitmap bitmap){
		init(bitmap);
		for(int i = 0; i < colors.length; i++){
			int red,green,blue;
			red = Color.red(colors[i]);
			green = Color.green(colors[i]);
			blue = Color.blue(colors[i]);
			
			// Integer average of the channels, so (100, 150, 200) gives 150, which is then warmed
			// to red 190, green 170, blue 130.
			red = green = blue = (red + green + blue)/3;
			
			red += 40;
			green += 20;
			blue -= 20;
			
			if(red > 255){
				red = 255;
			}
			if(green > 255){
				green = 255;
			}
			// Blue is lowered, so it needs the lower clamp whenever the average is under 20.
			if(blue < 0){
				blue = 0;
			}
			if(blue > 255){
				blue = 255;
			}
			
			colors[i] = Color.rgb(red, green, blue);
		}
		
		return getNewPicture(bitmap);
	}
	
	public static Bitmap gradient(Bitmap bitmap, GradientDirections direction, int finalColor){
		init(bitmap);
		
		// Only the RGB part of finalColor is used; its alpha is ignored.
		int colorR = Color.red(finalColor);
		int colorG = Color.green(finalColor);
		int colorB = Color.blue(finalColor);
		
		// Each case adds up to half of each finalColor channel, weighted by position along the
		// chosen direction; a null direction throws.
		switch(direction){
		case DOWN:
			for(int i = 0; i < height; i++){
				for(int j = 0; j < width; j++){
					int red,green,blue;
					red = Color.red(colors[width*i + j]);
					green = Color.green(colors[width*i + j]);
					blue = Color.blue(colors[width*i + j]);
					
					// Weight is row/height, 0 on the top row and just under 1 on the last; the
					// compound assignment truncates the float sum to int. With height 100, row 50
					// and colorR 200, red gains 0.5*100 = 50.
					red += i/(height*1.0f)*(colorR/2.0f);
					green += i/(height*1.0f)*(colorG/2.0f);
					blue += i/(height*1.0f)*(colorB/2.0f);
					// Channels only grow here, so only the upper bound needs clamping.
					if(red > 255){
						red = 255;
					}
					if(green > 255){
						green = 255;
					}
					if(blue > 255){
						blue = 255;
					}
					colors[width*i + j] = Color.rgb(red, green, blue);
				}
			}
			break;
		case LEFT:
			for(int i = 0; i < height; i++){
				for(int j = 0; j < width; j++){
					int red,green,blue;
					red = Color.red(colors[width*i + j]);
					green = Color.green(colors[width*i + j]);
					blue = Color.blue(colors[width*i + j]);
					
					// LEFT weights by (width-column)/width, so column 0 gets the full half color
					// and the last column gets 1/width of it.
					red += (width-j)/(width*1.0f)*(colorR/2.0f);
					green += (width-j)/(width*1.0f)*(colorG/2.0f);
					blue += (width-j)/(width*1.0f)*(colorB/2.0f);
					if(red > 255){
						red = 255;
					}
					if(green > 255){
						green = 255;
					}
					if(blue > 255){
						blue = 255;
					}
					colors[width*i + j] = Color.rgb(red, green, blue);
				}
			}
			break;
		case RIGHT:
			for(int i = 0; i < height; i++){
				for(int j = 0; j < width; j++){
					int red,green,blue;
					red = Color.red(colors[width*i + j]);
					green = Color.green(colors[width*i + j]);
					blue = Color.blue(colors[width*i + j]);
					
					// RIGHT weights by column/width, adding nothing at column 0.
					red += j/(width*1.0f)*(colorR/2.0f);
					green += j/(width*1.0f)*(colorG/2.0f);
					blue += j/(width*1.0f)*(colorB/2.0f);
					if(red > 255){
						red = 255;
					}
					if(green > 255){
						green = 255;
					}
					if(blue > 255){
						blue = 255;
					}
					colors[width*i + j] = Color.rgb(red, green, blue);
				}
			}
			break;
		case UP:
			for(int i = 0; i < height; i++){
				for(int j = 0; j < width; j++){
					int red,green,blue;
					red = Color.red(colors[width*i + j]);
					green = Color.green(colors[width*i + j]);
					blue = Color.blue(colors[width*i + j]);
					
					// UP weights by (height-row)/height, full on row 0 and smallest on the last
					// row.
					red += (height-i)/(height*1.0f)*(colorR/2.0f);
					green += (height-i)/(height*1.0f)*(colorG/2.0f);
					blue += (height-i)/(height*1.0f)*(colorB/2.0f);
					if(red > 255){
						red = 255;
					}
					if(green > 255){
						green = 255;
					}
					if(blue > 255){
						blue = 255;
					}
					colors[width*i + j] = Color.rgb(red, green, blue);
				}
			}
			break;
		}
		return getNewPicture(bitmap);
	}
	
	public static Bitmap cartoon(Bitmap bitmap){
		init(bitmap);
		
		// Channels all under 127 go black and all over 128 go white; for the color tests a channel
		// counts as strong above 180 and weak below 80.
		int MAX_LUM_VALUE = 127;
		int MIN_LUM_VALUE = 128;
		int MAX_COLOR = 180;
		int MIN_COLOR = 80;
		
		for(int i = 0; i < colors.length; i++){
			int red,green,blue;
			red = Color.red(colors[i]);
			green = Color.green(colors[i]);
			blue = Color.blue(colors[i]);
			
			//black
			if((red < MAX_LUM_VALUE) && (green < MAX_LUM_VALUE) &&
					(blue < MAX_LUM_VALUE)){
				// Tests run in order on the updated values; a pixel already snapped to black or
				// white matches none of the later color tests, since each needs both a strong and
				// a weak channel. Pixels matching no test keep their channels, e.g. (100, 140,
				// 60).
				red = green = blue = 0;
			}
			
			//white
			if((red > MIN_LUM_VALUE) && (green > MIN_LUM_VALUE) &&
					(blue > MIN_LUM_VALUE)){
				red = green = blue = 255;
 			}
			
			//red
			if((red > MAX_COLOR) && (green < MIN_COLOR) &&
					(blue < MIN_COLOR)){
				red = 255;
				green = 0;
				blue = 0;
			}
			
			//cyan
			if((red < MIN_COLOR) && (green > MAX_COLOR) &&
					(blue > MAX_COLOR)){
				red = 0;
				green = 255;
				blue = 255;
			}
			
			//green
			if((red < MIN_COLOR) && (green > MAX_COLOR) &&
					(blue < MIN_COLOR)){
				red = 0;
				green = 255;
				blue = 0;
			}
			
			//purple
			if((red > MAX_COLOR) && (green < MIN_COLOR) &&
					(blue > MAX_COLOR)){
				red = 255;
				green = 0;
				blue = 255;
			}
			
			//blue
			if((red < MIN_COLOR) && (green < MIN_COLOR) &&
					(blue > MAX_COLOR)){
				red = 0;
				green = 0;
				blue = 255;
			}
			
			//yellow
			if((red > MAX_COLOR) && (green > MAX_COLOR) &&
					(blue < MIN_COLOR)){
				red = 255;
				green = 255;
				blue = 0;
			}
			
			colors[i] = Color.rgb(red, green, blue);
			
		}
		
		return getNewPicture(bitmap);
	}
	
	public static Bitmap pixlate(Bitmap bitmap, int level){
		init(bitmap);
		
		// Level is the full block edge in pixels; an odd level such as 5 throws, while 6 passes
		// and gives 6x6 blocks.
		if(level%2 != 0){
			throw new IllegalArgumentException("Level must be even: " + level%2);
		}
		else{
			//half the block size; each block of 2*level x 2*level pixels gets its average color
			level = level/2;
			
			// Even levels reach here. Level 4 becomes 2, so blocks are
			// 4x4. The block centered at (j, i) covers rows i-level+1 to i+level. Strips at the
			// right and bottom edges narrower than a block are left unchanged.
			for(int i = level; i < height - level; i += 2*level){
				// Block centres step by 2*level so blocks tile without overlap. With width 10 and
				// level 4 (halved to 2), centres sit at columns 2 and 6, covering columns 1 to 4
				// and 5 to 8, so column 0 on the left keeps its colors as well as column 9.
				for(int j = level; j < width - level; j += 2*level){
					int r = 0;
					int g = 0;
					int b = 0;
					for(int y = -level; y < level; y++){
						for(int x = -level; x < level; x++){
							r += Color.red(colors[width*(i-y) + (j-x)]);
							g += Color.green(colors[width*(i-y) + (j-x)]);
							b += Color.blue(colors[width*(i-y) + (j-x)]);
						}
					}
					// Integer sum over (2*level)^2 pixels, divided twice with truncation: 16 reds
					// summing to 1000 give 1000/4/4 = 62.
					r = r/(2*level)/(2*level);
					g = g/(2*level)/(2*level);
					b = b/(2*level)/(2*level);
					// Writing happens only after the whole block is summed, so the average is
					// taken from unmodified pixels of that block.
					for(int y = -level; y < level; y++){
						for(int x = -level; x < level; x++){
							colors[width*(i-y) + (j-x)] = Color.rgb(r, g, b);
						}
					}
					
				}
			}
		}
		
		return getNewPicture(bitmap);
	}
	
	public static Bitmap edgeDetection(Bitmap bitmap, EdgeDecetionTypes type){
		init(bitmap);
		// Each case visits the top-left corner (i, j) of every 3x3 window that fits, so the last
		// two rows and columns are never written, and the window's centre pixel takes no part in
		// the sums.
		switch(type){
		case NORMAL:
			for(int i = 0; i < height-2; i++){
				for(int j = 0; j < width-2; j++){
					int tempColor1 = colors[width*(i) + (j)];
					int tempColor2 = colors[width*(i) + (j+1)];
					int tempColor3 = colors[width*(i) + (j+2)];
					int tempColor4 = colors[width*(i+1) + (j)];
					int tempColor6 = colors[width*(i+1) + (j+2)];
					int tempColor7 = colors[width*(i+2) + (j)];
					int tempColor8 = colors[width*(i+2) + (j+1)];
					int tempColor9 = colors[width*(i+2) + (j+2)];
					
					int red1 = Color.red(tempColor1);
					int red2 = Color.red(tempColor2);
					int red3 = Color.red(tempColor3);
					int red4 = Color.red(tempColor4);
					int red6 = Color.red(tempColor6);
					int red7 = Color.red(tempColor7);
					int red8 = Color.red(tempColor8);
					int red9 = Color.red(tempColor9);
					
					int green1 = Color.green(tempColor1);
					int green2 = Color.green(tempColor2);
					int green3 = Color.green(tempColor3);
					int green4 = Color.green(tempColor4);
					int green6 = Color.green(tempColor6);
					int green7 = Color.green(tempColor7);
					int green8 = Color.green(tempColor8);
					int green9 = Color.green(tempColor9);
					
					int blue1 = Color.blue(tempColor1);
					int blue2 = Color.blue(tempColor2);
					int blue3 = Color.blue(tempColor3);
					int blue4 = Color.blue(tempColor4);
					int blue6 = Color.blue(tempColor6);
					int blue7 = Color.blue(tempColor7);
					int blue8 = Color.blue(tempColor8);
					int blue9 = Color.blue(tempColor9);
					
					// Top row weighted 1, 2, 1 minus bottom row weighted the same; gy below does
					// this for the right column minus the left column.
					int gxRed = red1*1 + red2*2 + red3*1 - red7*1 - red8*2 - red9*1;
					int gxGreen = green1*1 + green2*2 + green3*1 - green7*1 - green8*2 - green9*1;
					int gxBlue = blue1*1 + blue2*2 + blue3*1 - blue7*1 - blue8*2 - blue9*1;
					
					int gyRed = -red1*1 + red3*1 - red4*2 + red6*2 - red7*1 + red9*1;
					int gyGreen = -green1*1 + green3*1 - green4*2 + green6*2 - green7*1 + green9*1;
					int gyBlue = -blue1*1 + blue3*1 - blue4*2 + blue6*2 - blue7*1 + blue9*1;
					
					// Per-channel magnitude: a flat window gives 0, while a window whose top row
					// is 255 and bottom row is 0 gives gx = 4*255 = 1020 before clamping.
					int redResult = (int)(Math.sqrt(gxRed*gxRed + gyRed*gyRed));
					int greenResult = (int)(Math.sqrt(gxGreen*gxGreen + gyGreen*gyGreen));
					int blueResult = (int)(Math.sqrt(gxBlue*gxBlue + gyBlue*gyBlue));
					
					// The result goes to the window's top-left pixel in the same array, and later
					// windows that overlap that pixel read the new value.
					colors[width*(i) + (j)] = Color.rgb(Math.min(redResult, 255), Math.min(greenResult, 255), Math.min(blueResult, 255));
				}
			}
			break;
		case KEEP_COLORS:
			for(int i = 0; i < height-2; i++){
				for(int j = 0; j < width-2; j++){
					int tempColor1 = colors[width*(i) + (j)];
					int tempColor2 = colors[width*(i) + (j+1)];
					int tempColor3 = colors[width*(i) + (j+2)];
					int tempColor4 = colors[width*(i+1) + (j)];
					int tempColor6 = colors[width*(i+1) + (j+2)];
					int tempColor7 = colors[width*(i+2) + (j)];
					int tempColor8 = colors[width*(i+2) + (j+1)];
					int tempColor9 = colors[width*(i+2) + (j+2)];
					
					int red1 = Color.red(tempColor1);
					int red2 = Color.red(tempColor2);
					int red3 = Color.red(tempColor3);
					int red4 = Color.red(tempColor4);
					int red6 = Color.red(tempColor6);
					int red7 = Color.red(tempColor7);
					int red8 = Color.red(tempColor8);
					int red9 = Color.red(tempColor9);
					
					int green1 = Color.green(tempColor1);
					int green2 = Color.green(tempColor2);
					int green3 = Color.green(tempColor3);
					int green4 = Color.green(tempColor4);
					int green6 = Color.green(tempColor6);
					int green7 = Color.green(tempColor7);
					int green8 = Color.green(tempColor8);
					int green9 = Color.green(tempColor9);
					
					int blue1 = Color.blue(tempColor1);
					int blue2 = Color.blue(tempColor2);
					int blue3 = Color.blue(tempColor3);
					int blue4 = Color.blue(tempColor4);
					int blue6 = Color.blue(tempColor6);
					int blue7 = Color.blue(tempColor7);
					int blue8 = Color.blue(tempColor8);
					int blue9 = Color.blue(tempColor9);
					
					int gxRed = red1*1 + red2*2 + red3*1 - red7*1 - red8*2 - red9*1;
					int gxGreen = green1*1 + green2*2 + green3*1 - green7*1 - green8*2 - green9*1;
					int gxBlue = blue1*1 + blue2*2 + blue3*1 - blue7*1 - blue8*2 - blue9*1;
					
					int gyRed = -red1*1 + red3*1 - red4*2 + red6*2 - red7*1 + red9*1;
					int gyGreen = -green1*1 + green3*1 - green4*2 + green6*2 - green7*1 + green9*1;
					int gyBlue = -blue1*1 + blue3*1 - blue4*2 + blue6*2 - blue7*1 + blue9*1;
					
					int redResult = (int)(Math.sqrt(gxRed*gxRed + gyRed*gyRed));
					int greenResult = (int)(Math.sqrt(gxGreen*gxGreen + gyGreen*gyGreen));
					int blueResult = (int)(Math.sqrt(gxBlue*gxBlue + gyBlue*gyBlue));
					
					// Replaces a pixel only when all three magnitudes are under 100, so smooth
					// areas turn dark and pixels on stronger edges keep their original color; no
					// clamp is needed below 100.
					if(redResult < 100 && greenResult < 100 && blueResult < 100){
						colors[width*(i) + (j)] = 
							Color.rgb(redResult, greenResult, blueResult);
					}
				}
			}
			break;
		case BLACK_EDGES:
			for(int i = 0; i < height-2; i++){
				for(int j = 0; j < width-2; j++){
					int tempColor1 = colors[width*(i) + (j)];
					int tempColor2 = colors[width*(i) + (j+1)];
					int tempColor3 = colors[width*(i) + (j+2)];
					int tempColor4 = colors[width*(i+1) + (j)];
					int tempColor6 = colors[width*(i+1) + (j+2)];
					int tempColor7 = colors[width*(i+2) + (j)];
					int tempColor8 = colors[width*(i+2) + (j+1)];
					int tempColor9 = colors[width*(i+2) + (j+2)];
					
					int red1 = Color.red(tempColor1);
					int red2 = Color.red(tempColor2);
					int red3 = Color.red(tempColor3);
					int red4 = Color.red(tempColor4);
					int red6 = Color.red(tempColor6);
					int red7 = Color.red(tempColor7);
					int red8 = Color.red(tempColor8);
					int red9 = Color.red(tempColor9);
					
					int green1 = Color.green(tempColor1);
					int green2 = Color.green(tempColor2);
					int green3 = Color.green(tempColor3);
					int green4 = Color.green(tempColor4);
					int green6 = Color.green(tempColor6);
					int green7 = Color.green(tempColor7);
					int green8 = Color.green(tempColor8);
					int green9 = Color.green(tempColor9);
					
					int blue1 = Color.blue(tempColor1);
					int blue2 = Color.blue(tempColor2);
					int blue3 = Color.blue(tempColor3);
					int blue4 = Color.blue(tempColor4);
					int blue6 = Color.blue(tempColor6);
					int blue7 = Color.blue(tempColor7);
					int blue8 = Color.blue(tempColor8);
					int blue9 = Color.blue(tempColor9);
					
					int gxRed = red1*1 + red2*2 + red3*1 - red7*1 - red8*2 - red9*1;
					int gxGreen = green1*1 + green2*2 + green3*1 - green7*1 - green8*2 - green9*1;
					int gxBlue = blue1*1 + blue2*2 + blue3*1 - blue7*1 - blue8*2 - blue9*1;
					
					int gyRed = -red1*1 + red3*1 - red4*2 + red6*2 - red7*1 + red9*1;
					int gyGreen = -green1*1 + green3*1 - green4*2 + green6*2 - green7*1 + green9*1;
					int gyBlue = -blue1*1 + blue3*1 - blue4*2 + blue6*2 - blue7*1 + blue9*1;
					
					int redResult = (int)(Math.sqrt(gxRed*gxRed + gyRed*gyRed));
					int greenResult = (int)(Math.sqrt(gxGreen*gxGreen + gyGreen*gyGreen));
					int blueResult = (int)(Math.sqrt(gxBlue*gxBlue + gyBlue*gyBlue));
					
					// Replaces a pixel only when every channel's magnitude exceeds 50, so strong
					// edges become bright and all other pixels keep their color.
					if(redResult > 50 && greenResult > 50 && blueResult > 50){
						colors[width*(i) + (j)] = 
							Color.rgb(Math.min(redResult, 255), Math.min(greenResult, 255), Math.min(blueResult, 255));
					}
				}
			}
			break;
		}
		
		return getNewPicture(bitmap);
	}
	
	public static Bitmap blackGrayWhite(Bitmap bitmap){
		init(bitmap);
		
		for(int i = 0; i < colors.length; i++){
			int red,green,blue;
			red = Color.red(colors[i]);
			green = Color.green(colors[i]);
			blue = Color.blue(colors[i]);
			
			// Only red decides the level: under 85 black, 85 to 170 gray 127, above 170 white;
			// green and blue are ignored, so (200, 0, 0) becomes white.
			if(red < 85){
				red = 0; green = 0; blue = 0;
			}
			else if(red >= 85 && red <= 170){
				red = 127; green = 127; blue = 127;
			}
			else if(red > 170){
				red = 255; green = 255; blue = 255;
			}
			
			colors[i] = Color.rgb(red, green, blue);
		}
		
		return getNewPicture(bitmap);
	}
	
	public static Bitmap divided(Bitmap bitmap){
		init(bitmap);
		for(int i = 0; i < colors.length; i++){
			int red,green,blue;
			red = Color.red(colors[i]);
			green = Color.green(colors[i]);
			blue = Color.blue(colors[i]);
			
			// Channels of 100 or more collapse to 1 or 2 by integer division, lower ones are kept:
			// (250, 99, 100) becomes (2, 99, 1).
			if(red > 99){
				red = red/100;
			}
			if(green > 99){
				green = green/100;
			}
			if(blue > 99){
				blue = blue/100;
			}
			colors[i] = Color.rgb(red, green, blue);
		}
		return getNewPicture(bitmap);
	}
	
	public static Bitmap colorOverlay(Bitmap bitmap, int color, float transparencyLevel){
		
		init(bitmap);
		
		// A larger transparencyLevel adds less of color: with 2.0 a red of 200 adds 100 to every
		// pixel's red, and values under 1 amplify it. The float quotient is truncated to int.
		int redColor = (int)(Color.red(color)/transparencyLevel);
		int greenColor = (int)(Color.green(color)/transparencyLevel);
		int blueColor = (int)(Color.blue(color)/transparencyLevel);
		
		for(int i = 0; i < colors.length; i++){
			
			int red,green,blue;
			red = Color.red(colors[i]);
			green = Color.green(colors[i]);
			blue = Color.blue(colors[i]);
			
			red += redColor;
			green += greenColor;
			blue += blueColor;
			
			// With a positive transparencyLevel the added amounts are non-negative, so only the
			// upper bound is clamped.
			if(red > 255){
				red = 255;
			}
			if(green > 255){
				green = 255;
			}
			if(blue > 255){
				blue = 255;
			}
			
			colors[i] = Color.rgb(red, green, blue);
		}
		return getNewPicture(bitmap);
	}
	
	public static Bitmap mirror(Bitmap bitmap, MirrorTypes type){
		init(bitmap);
		
		switch(type){
		
		case HORIZONTAL:
			for(int i = 0; i < height; i++){
				// Swaps column j with width-j-1 across the left half; for odd widths the middle
				// column stays, e.g. width 5 swaps 0 with 4 and 1 with 3.
				for(int j = 0; j < width/2; j++){
					int temp = colors[width*(i) + (j)];
					colors[width*(i) + (j)] = colors[width*i + (width-j-1)];
					colors[width*i + (width-j-1)] = temp;
				}
			}
			break;
		case VERTICAL:
			// Swaps whole rows top with bottom the same way; the middle row of an odd height stays
			// in place.
			for(int i = 0; i < height/2; i++){
				for(int j = 0; j < width; j++){
					int temp = colors[width*(i) + (j)];
					colors[width*(i) + (j)] = colors[width*(height-i-1) + (j)];
					colors[width*(height-i-1) + (j)] = temp;
				}
			}
			break;
		}
		
		return getNewPicture(bitmap);
	}

	public static Bitmap rotate(Bitmap bitmap, RotateTypes type){
		
		init(bitmap);
		// A separate array is needed because source and destination indexes overlap; its rows have
		// length height.
		int[] newColor = new int[width*height];
		
		switch(type){
		case CW:
			for(int i = 0; i < height; i++){
				for(int j = 0; j < width; j++){
					// Source (row i, column j) lands at output row j, column height-i-1. In a
					// 3-wide, 2-tall image, (0, 0) goes to index 2*0 + 1, row 0, column 1.
					newColor[height*j + (height-i-1)] = colors[width*i + j];
				}
			}
			break;
		case CCW:
			for(int i = 0; i < height; i++){
				for(int j = 0; j < width; j++){
					// Source (row i, column j) lands at output row width-j-1, column i, so the
					// top-right source pixel becomes the output's top-left.
					newColor[(width-j-1)*height + i] = colors[width*i + j];
				}
			}
			break;
		}
		
		// Width and height are passed swapped to match the turned layout.
		return Bitmap.createBitmap(newColor, height, width, Bitmap.Config.RGB_565);
	}
	
	public static Bitmap crop(Bitmap bitmap, int x0, int x, int y0, int y){
		// x and y are exclusive end coordinates, so the size is x-x0 by y-y0; x0 10 and x 50 give
		// 40 columns. This method neither calls init nor touches the shared fields, and
		// Bitmap.createBitmap rejects ranges outside the source.
		return Bitmap.createBitmap(bitmap, x0, y0, x-x0, y-y0);
	}
	

}
