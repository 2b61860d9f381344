package com.sm3.myCom.ui;

import com.sm3.myCom.lang.myCharacter;

import javax.microedition.lcdui.Graphics;

/**
 * 画笔工具类
 */
public class myGraphics
{
	private myFont font;

	/**
	 * 初始化方法生成font Object
	 */
	public myGraphics()
	{
		font = new myFont();
	}


	/**
	 * 画字符
	 * 
	 * @param g
	 *            画笔
	 * @param c
	 *            字符
	 * @param x
	 *            坐标
	 * @param y
	 *            坐标
	 */
	public void drawChar(Graphics g, char c, int x, int y)
	{
		myCharacter ch;
		// Characters the bitmap font has no glyph for are drawn with the platform font in white.
		// The caller's colour is put back afterwards, and anchor 0 means top-left.
		if ((ch = font.getChar(c)) == null)
		{
			int old = g.getColor();
			g.setColor(0xffffff);
			g.drawChar(c, x, y, 0);
			g.setColor(old);
			return;
		}
		// The glyph's own x offset and anchor are applied here. drawDefiniteChar below ignores
		// both.
		g.drawImage(ch.getCharImage(), x + ch.getX(), y, ch.getCharAlign());
	}

	/**
	 * 画字符
	 * 
	 * @param g
	 *            画笔
	 * @param c
	 *            字符
	 * @param x
	 *            坐标
	 * @param y
	 *            坐标
	 */
	public void drawDefiniteChar(Graphics g, char c, int x, int y)
	{
		myCharacter ch;
		if ((ch = font.getChar(c)) == null)
		{
			int old = g.getColor();
			g.setColor(0xffffff);
			g.drawChar(c, x, y, 0);
			g.setColor(old);
			return;
		}
		// Always drawn top-left at exactly (x, y), with no per-glyph offset.
		g.drawImage(ch.getCharImage(), x, y, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * 画iDisplay字符
	 * 
	 * @param g
	 *            画笔
	 * @param c
	 *            字符
	 * @param x
	 *            坐标
	 * @param y
	 *            坐标
	 */
	public void drawiDisplay(Graphics g, char c, int x, int y)
	{
		myCharacter ch = font.getChar(c);
		if (ch == null)
		{
			int old = g.getColor();
			g.setColor(0xffffff);
			g.drawChar(c, x, y, 0);
			g.setColor(old);
			return;
		}
		// These code points are drawn with a '_' glyph stacked above them, so the font must hold
		// '_' (and '*' for 0x1035). Any other character is drawn top-left.
		switch (c)
		{
			case 0x1037:
				// __*→
				g.drawImage(font.getChar('_').getCharImage(), x, y - 2, Graphics.LEFT | Graphics.TOP);
				g.drawImage(ch.getCharImage(), x + 8, y + 2, ch.getCharAlign());
				break;
			case 0x1039:
				// __
				// *→
				g.drawImage(font.getChar('_').getCharImage(), x, y - 4, Graphics.LEFT | Graphics.TOP);
				g.drawImage(ch.getCharImage(), x + 8, y + 2, ch.getCharAlign());
				break;
			case 0x1035:
				// __
				// __
				// *→
				g.drawImage(font.getChar('_').getCharImage(), x, y - 4, Graphics.LEFT | Graphics.TOP);
				g.drawImage(font.getChar('*').getCharImage(), x, y + 12, Graphics.LEFT | Graphics.TOP);
				// Right-anchored, so this glyph ends at x + 8 instead of starting there.
				g.drawImage(ch.getCharImage(), x + 8, y, Graphics.RIGHT | Graphics.TOP);
				break;
			case 0x103e:
				// _*→
				g.drawImage(font.getChar('_').getCharImage(), x, y - 2, Graphics.LEFT | Graphics.TOP);
				g.drawImage(ch.getCharImage(), x + 3, y + 2, ch.getCharAlign());
				break;
			case 0x103f:
				// __*→
				g.drawImage(font.getChar('_').getCharImage(), x, y - 2, Graphics.LEFT | Graphics.TOP);
				g.drawImage(ch.getCharImage(), x + 8, y + 2, ch.getCharAlign());
				break;
			default:
				g.drawImage(ch.getCharImage(), x, y, Graphics.LEFT | Graphics.TOP);
				break;
		}
	}

	/**
     * 画高亮矩形，左边向左偏移3，传入的高度会减1。
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void drawhighlight(Graphics g, int x, int y, int width, int height)
	{
		// The colour is left black afterwards; it is not restored.
		g.setColor(0x0);
		g.drawRect(x - 3, y, width, height - 1);
	}

	public myFont getFont()
	{
		return font;
	}

    /**
     * 画字串。
     * 
     */
    public void drawString(Graphics g, String s, int x, int y)
    {
        // Graphics <em>g</em>, 用该Graphics的颜色;
        // String <em>s</em>, 要显示的字串;
        // int <em>x</em>, 左起的位置;
        // int <em>y</em>, 顶端的位置;
        myCharacter ch;
        int tx = x;
        char c;
        int len = s.length();
        for (int indexOfStr = 0; indexOfStr < len; indexOfStr++)
        {
            // A newline is skipped without a line break or any advance, so the text always stays
            // on one line.
            if ((c = s.charAt(indexOfStr)) == '\n')
            {
                continue;
            }
            ch = font.getChar(c);
            // A space draws nothing but still advances the pen below.
            if (c != ' ')
            {
                if (ch == null)
                {
                    int oldC = g.getColor();
                    g.setColor(0xffffff);
                    g.drawChar(c, tx, y, 0);
                    g.setColor(oldC);
                }
                else
                {
                    g.drawImage(ch.getCharImage(), tx + ch.getX(), y, ch.getCharAlign());
                }
            }
            // The advance must match what was drawn: the glyph width, or the current platform
            // font's width when there is no glyph.
            if (ch == null)
            {
                tx += g.getFont().charWidth(c);
            }
            else
            {
                tx += ch.getCharWidth();
            }
		}
	}

	/**
	 * 绘制一个透明的矩形
	 * 
	 * @param g
	 *            画笔对象
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @param alpha
	 *            透明度
	 * @param color
	 *            颜色
	 */
	public void drawTransparentRect(Graphics g, int x, int y, int w, int h, int alpha, int color)
	{
		// One int per pixel is built on every call, so a large w * h costs memory each time. A
		// negative size throws.
		int[] rgb = new int[w * h];
		for (int i = 0; i < rgb.length; i++)
		{
			// Alpha is expected already in the top byte and color in the low 24 bits, so the sum
			// equals OR. For example, 0x80000000 + 0x00FF0000 = 0x80FF0000.
			rgb[i] = alpha + color;
		}
		g.drawRGB(rgb, 0, w, x, y, w, h, true);
	}


    /**
     * 根据直径填充圆
     * @param g
     * @param centerX 圆心x坐标
     * @param centerY 圆心y坐标
     * @param diameter 圆直径
     */
    public void fillCircle(Graphics g, int centerX, int centerY, int diameter)
    {
        // Integer division rounds down for odd sizes. A diameter of 5 at centre 10 gives a box
        // from 8 to 13.
        int x = centerX - (diameter / 2);
        int y = centerY - (diameter / 2);
        g.fillArc(x, y, diameter, diameter, 0, 360);
    }


    /**
     * 根据直径画圆
     * @param g
     * @param centerX 圆心x坐标
     * @param centerY 圆心y坐标
     * @param diameter 圆直径
     */
    public void drawCircle(Graphics g, int centerX, int centerY, int diameter)
    {
        int x = centerX - (diameter / 2);
        int y = centerY - (diameter / 2);
        g.drawArc(x, y, diameter, diameter, 0, 360);
    }
}
