package com.cylazo.mmiap.pscq;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class Util extends Canvas implements Runnable{
	public static int script_point;//脚本当前指令节点
    private static Arraylist curCommand;//当前要执行的指令
    public static Arraylist scriptVar;//脚本变量数组
	
	public static int _fbits;
	private static int _digits;
	private static long _one;
	public static long _fmask;
	public static int MATH_mul;
	private static long _flt;
	private static long[] e;
	public static long PI;
	static Random random;
	public static final String[] SOUND_FILE;
	byte MAPID;
	public Player musicPlayer;
	int offset;
	public int sound_isOn;
	public int sound_currentId;
	
	public boolean ifStatement(String express,String gotoFlag)
    {
        //if ( speedbook_num = 1) { goto else1;}
        int i = express.indexOf("&&");
        int j = express.indexOf("||");
        String leftifexpress="";
        String rightifexpress="";
        if (i>0||j>0)
        {
            int opIndex = i>0 ? i : j;
            // Only the first operator is used, and "&&" wins over "||". The left part is cut one
            // character before the operator, so scripts write a space before it. An operator at
            // index 0 is not recognised.
            leftifexpress = express.substring(0,opIndex-1).trim();
            rightifexpress = express.substring(opIndex+2,express.length()).trim();
        }
        boolean ifresult=true;
        if (i > 0)
        {
            if ( (ifProcess(leftifexpress) == true && ifProcess(rightifexpress) == true))
                ifresult = true;
            else
                ifresult = false;
        }
        else if (j > 0)
        {
            if ( (ifProcess(leftifexpress) == true || ifProcess(rightifexpress) == true))
                ifresult = true;
            else
                ifresult = false;
        }
        else
        {
            ifresult = ifProcess(express);
        }
            // Returns true when the condition fails and a label is given, or when a later type-9
            // command is found (script_point is left on it). Returns false after a successful
            // jump, or when no type-9 command follows.
            if (!ifresult)
            {
                if (gotoFlag.length()>0)
                {
                    return true;
                }
                else
                {
                    //跳到下一条类型为9的指令
                    for(int n=script_point;n<curCommand.size();n++)
                    {
                        Arraylist p =(Arraylist)curCommand.elementAt(n);
                        if(p.toInt(0)==9)
                        	return true;
                        script_point+=1;
                    }
                    return false;
                }
            }
            else
                gotoFlag(gotoFlag);

        return false;
    }
	
	public final boolean ifProcess(String express)
    {
        //if ( speedbook_num = 1)
        //if ( speedbook_num > 1)
        //if ( speedbook_num < 1)
        String operationFlag ="=!<>[]";//=0,!=1,<2,>3,[即<=4,]即>=5
        boolean ifresult=false;
        // Operators are single characters, tried in the order "=!<>[]", and the first one present
        // wins. "[" means <= and "]" means >=. The left operand is a variable name and the right
        // operand is an integer literal. Neither is trimmed here.
        for (int i = 0;i<operationFlag.length();i++)
        {
            int operationPoi = express.indexOf(operationFlag.charAt(i));
            if(operationPoi>=0)
            {
                String l_varname = express.substring(0,operationPoi);
                int l_value = getVariableValue(l_varname);
                String r_varname = express.substring(operationPoi+1,express.length());
                int r_value = string2int(r_varname);

                switch(i)
                {
                    case 0://=
                        if (l_value == r_value)
                            ifresult = true;
                        else
                            ifresult = false;
                        break;
                    case 1://!=
                        if (l_value == r_value)
                            ifresult = false;
                        else
                            ifresult = true;
                        break;
                    case 2://<
                        if (l_value < r_value)
                            ifresult = true;
                        else
                            ifresult = false;
                        break;
                    case 3://>
                        if (l_value > r_value)
                            ifresult = true;
                        else
                            ifresult = false;
                        break;
                    case 4://<=
                        if (l_value <= r_value)
                            ifresult = true;
                        else
                            ifresult = false;
                        break;
                    case 5://>=
                        if (l_value >= r_value)
                            ifresult = true;
                        else
                            ifresult = false;
                        break;
                }
                break;
            }
        }
        return ifresult;
    }
	public final void gotoFlag(String flag)
    {
        //goto launchFlag;
        for (int i = 0;i<curCommand.size();i++)
        {
            Arraylist t = (Arraylist)curCommand.elementAt(i);
            String tempflag = t.toString(0);
            tempflag = tempflag.toLowerCase();
            flag = flag.toLowerCase();
            // Labels are stored as "name:" in the first field and matched case-insensitively. The
            // first match wins. With no match, script_point is unchanged.
            if (tempflag.equals(flag+":"))
            {
            	println("falg="+flag+":"+i);
                script_point = i;
                break;
            }
        }
    }
	public void operationStatement(String CommandString)
    {
        //eg:speedbook_num=speedbook_num+1;
        String operationFlag="+-*/%";
                        //+=0,-=1,*=2,/=3,%=4
                        Arraylist tv =scp_getPar(CommandString,"=");
        		  // The target variable must already exist; isHaveVariable returns -1 for an
        		  // unknown name, and elementAt(-1) throws.
        		  String[] v=(String[])scriptVar.elementAt(isHaveVariable(tv.toString(0).trim()));
        for(int i =0;i<operationFlag.length();i++)
        {
            int operationPoi = CommandString.indexOf(operationFlag.charAt(i));
            if(operationPoi<0)continue;
          
            String l_varname = CommandString.substring(CommandString.indexOf('=')+1,operationPoi).trim();//获取左边变量名称
            String r_varname = CommandString.substring(operationPoi+1,CommandString.length()).trim();//获取右边变量值或变量名称
            //是否有该值？
            int l_value = getVariableValue(l_varname);
            // A variable whose value is 0 is indistinguishable from a missing one, so the operand
            // text is also tried as an integer literal.
            if(l_value==0)l_value=string2int(l_varname);
            int r_value = getVariableValue(r_varname);
            if(r_value==0)r_value=string2int(r_varname);
            int result = 0;
            switch(i)
            {
                case 0://+
                    result = l_value + r_value;
                    break;
                case 1://-
                    result = l_value - r_value;
                    break;
                case 2://*
                    result = l_value * r_value;
                    break;
                case 3:// /
                    // Division by zero is treated as division by 1. % by zero still throws.
                    if (r_value==0)
                        r_value = 1;
                    result = l_value / r_value;
                    break;
                case 4://%
                    result = l_value % r_value;
                    break;
            }
            println(v[0]+"="+result);
            changeVariable(v[0],result);
            break;
        }
      
    }	
	public final int isHaveVariable(String vName)
    {
        //获取指定变量名称的下标
        String s = vName.toLowerCase();
        for(int i =0;i<scriptVar.size();i++)
        {
            String[] sv = (String[])scriptVar.elementAt(i);
            String varname = sv[0].toLowerCase();
            if (varname.equals(s))
                return i;
        }
        return -1;
    }
    public final int getVariableValue(String vName)
    {
        String s = vName.toLowerCase();
        // Strips one leading '$'. An empty name throws here. Missing or non-numeric values both
        // give 0.
        if(s.charAt(0)=='$')
            s = s.substring(1);
        int value = 0;
        for(int i=0;i<scriptVar.size();i++)
        {
        	String[] sv=(String[])scriptVar.elementAt(i);
            String varname = sv[0].toLowerCase();
            if(varname.compareTo(s)==0)
            {
                value = string2int(sv[1]);
                break;
            }
        }
        return value;
    }
	
  public Arraylist scp_getPar(String str,String flag)
   {
       // Appending flag makes the last field terminated like the others. flag must be one
       // character, since the scan steps past it with end+1.
       String s=str+flag;
       Arraylist al =new Arraylist();
       int i=0;
       int ex=0;
       String start="\"";
       int end=ex+1;
       String sub="";
       if(s.length()<2)
       {
          	al.addElement("");
           return al;
       }
       for(int l=0;l<s.length();l++)
       {
           end=s.indexOf(flag,ex);	
           if(end < 0)return al;
           sub=s.substring(ex,end);
           // A quoted field runs to the next quote, and the separator after the closing quote is
           // skipped. For example, a,"b,c",$x split on "," gives a, b,c and the value of x. Empty
           // fields throw at charAt(0).
           if(sub.charAt(0)==start.charAt(0))
           {
               end=s.indexOf(start,ex+1);
               sub=s.substring(ex+1,end);
               end++;
           }
           if(sub.charAt(0)=='$')
           {
               sub=getVariableValue(sub.substring(1))+"";
           }
           al.addElement(sub);
           i++;         
           ex=end+1;
       }
       return al;
   }
    public int getParameterSize(String str,String sep)
    {
        //获取字符串参数的个数
        String script=str;
        // Ensures a trailing separator, then counts separators. "a,b" becomes "a,b," and gives 2.
        // Search starts at i+1, so a separator at index 0 is not counted.
        if (!str.substring(str.length()-1).equals(sep))
            script +=sep;
        int size = 0;
        int i =0;
        while(i!=-1)
        {
            i = script.indexOf(sep,i+1);
            if(i!=-1)size +=1;
        }
        return size;
    }
    public int string2int(String Value)
    {
        //把指定的字符串转换成整数
        int i = 0;
        try
        {
            // Non-numeric or null input yields 0.
            i = Integer.parseInt(Value);
        }
        catch(Exception e)
        {
        }
        return i;
    }
	
	public static StringBuffer readScript(String binFileName)
	{
		StringBuffer bufferS=new StringBuffer();
		try
		{
			System.out.println("binFileName"+binFileName);
			DataInputStream dis=openStream(binFileName);
	        println("/"+binFileName);
	        // Format: a big-endian short count followed by that many 16-bit chars. Any failure
	        // returns null.
	        short len=dis.readShort();
	        for (int i = 0; i < len; i++) 
	        {
	            int ch=dis.readShort();
	            bufferS.append((char)ch);
	        }	        
	        dis.close();
	        println("*********************");
	        println(""+bufferS);
	        println("*********************\n");
	    } 
	    catch (Exception e) 
	    {
	    	Error(e, "");
	    	bufferS=null;
	    }
	    return bufferS;
		
	}
	/***数学计算函数****/
	public static long Math_toFP(long l)
    {
        return (l<<_fbits);
    }
    /**
     * Returns the larger of the two values.
     * 
     * @param x A value.
     * @param y A value.
     * @return The larger of x and y.
     */
    public static long Math_max(long x, long y) {
	if (x<y) return y;
	else return x;
    }

    /**
     * Returns the minimum of the two values.
     * 
     * @param x A value.
     * @param y A value.
     * @return The minimum of x and y.
     */
    public static long Math_min(long x, long y) {
	if (y<x) return y;
	else return x;
    }

    public static long Math_sin(long x)
    {
        //radian
    	x = Math_mul(x, Math_div(Math_toFP(180L), PI));
        x %= Math_toFP(360L);
        if (x < 0L) x += Math_toFP(360L);

        long dx = x;
        // Folds the angle into [-90, 90] using sine symmetry. For example, 120° becomes 60° and
        // 300° becomes -60°.
        if (x >= Math_toFP(90L) && x < Math_toFP(270L))
        {
            dx = Math_toFP(180L) - x;
        }
        else if (x >= Math_toFP(270L) && x < Math_toFP(360L))
        {
            dx = -(Math_toFP(360L) - x);
        }

        // Dividing by 90 maps the folded angle to [-1, 1], the range the polynomial below expects.
        // Its coefficients are shifted down by _flt to match the fixed-point scale.
        long rad = dx / (long)90L;
        long rad2 = Math_mul(rad, rad);
        //多项式近似
        long rad3 = Math_mul(Math_mul(Math_mul(Math_mul(-73190L >> (int)_flt, rad2)
                                                        + (1333581L >> (int)_flt), rad2)
                                               - (10836755L >> (int)_flt), rad2)
                                      + (26353564 >> (int)_flt), rad);

        return rad3;
    }
    
    public static long Math_getFPRadian(long angle)
    {
        return Math_div(Math_mul(angle, PI), Math_toFP(180L));
    }

    public static long Math_cos(long x)
    {
        // Uses cos x = sin(π/2 − x). x must be in fixed-point radians.
        return Math_sin(PI / (long)2L - x);
    }

    public static long Math_tan(long x)
    {
        return Math_div(Math_sin(x), Math_cos(x));
    }

    public static long Math_round(long a,int points)
    {
        long m=10;
        for(int i=0;i<points;i++)
        	m*=10;
        // The result is half of the last kept decimal place: points=0 gives 5/10 = 0.5, and
        // points=1 gives 0.05.
        m=Math_div(Math_toFP(5), Math_toFP(m));
        return a +(a < (long)0L ? -m : m);
    }

    /**
    * Like the fixed multiplication 'mul' method, this method accepts any two fixed numbers and performs
    * their division, returning a fixed number.
    * @param a A fixed number.
    * @param b A fixed number.
    * @return a divided by b.
    */
    public static long Math_div(long a, long b) {
        boolean neg = false;

        int big = _fbits;
        if (b == _one) return a; //Dividing by one
        // If b has fractional bits, the division is done on magnitudes with the sign restored
        // afterwards. Otherwise a plain division by b's integer value is enough, and it keeps the
        // sign by itself.
        if ( (b&_fmask) != 0) { //If the lower bits are filled
                if ((a < (long)0L && b> (long)0L) || (a> (long)0L && b < (long)0L)) {
                        neg = true;
                }
                if (a < 0) a = -a;
                if (b < 0) b = -b;
                while(Math_max(a,b) >= 1L<<(63-big)) {//until both values fit in the bit space
                        a >>= 1;
                        b >>= 1;
                        big--;
                }

                // (a<<big)/b yields a quotient with big fractional bits. The final shift brings it
                // back to _fbits.
                a = ( (a<<big) / b) << (_fbits-big);
                if (neg) a = -a;
        }
        else { //the lower bits of b are all 0
                a /= (b >> big);
        }
        return a;
    }


    /**
    * This is addition.
    * @param a Any valid long.
    * @param b Any valid long.
    * @return The sum of a and b.
    */
    public static long Math_add(long a, long b) {
            return (a + b);
    }


    /**
    * This is subtraction.
    * @param a Any valid fixed number.
    * @param b Any valid fixed number.
    * @return The difference of a and b.
    */
    public static long Math_sub(long a, long b) {
            return (a - b);
    }


    /**
    * Returns the absolute value of a.
    * @param a Any valid long.
    * @return The absolute value of a.
    */
    public static long Math_abs(long a) {
            return (a < 0 ? -a : a);
    }
    
    /**
    * This method accepts any two fixed numbers and performs their multiplication, returning a fixed number
    * as the result.
    * @param x A fixed number.
    * @param y A fixed number.
    * @return x multiplied by y.
    */
    public static long Math_mul(long x, long y) {
            boolean neg = false;
            int big = _fbits;
            long smss = _fmask; //Mask of the fractional bits
            // When x is a whole number, (x>>big)*y is exact and needs no splitting.
            if ((x&smss) == 0) //If the lower part is zero we can shortcut to the answer
                    return (x>>big) * y;
            if ((y&smss) == 0) //Other number
                    return (y>>big) * x;
            if ((x < (long)0L && y > (long)0L) || (x > (long)0L && y < (long)0L)) {
                    neg = true;
            }
            if (x < 0L) x = -x;
            if (y < 0L) y = -y;
            while(Math_max(x,y) >= 1L<<(63-big)) {//until both values fit in the bit space
                    x >>= 1;
                    y >>= 1;
                    smss >>= 1;
                    big--;
            }

            // The product is split into integer×integer plus three products involving fractional
            // bits. ~smss&x keeps the integer part unshifted, so shifting each cross term right by
            // big gives the right scale.
            long ret = ((x>>big) * (y>>big) )<<big;
            ret += (x&smss)*(y&smss)>>big;
            ret += ((~smss)&x)*(y&smss)>>big;
            ret += (x&smss)*((~smss)&y)>>big;
            ret = ret << (_fbits-big);
            // A negative magnitude here means the product overflowed the sign bit.
            if (ret < (long)0L) throw new ArithmeticException("Overflow");
            if (neg) ret = -ret;
            return ret;
    }

  
    /**
    * This creates a fixed number from a String in standard format "X.X..."
    * @param str Any valid String object.
    * @return A fixed number.
    */
   public static long Math_toFP(String str) {
	   boolean neg = false;
	   int start = 0;
	   if (str.charAt(0)=='-') {
	       neg = true;
	       start = 1;
	   }

	   // i has dot position
	   String dec = "-1";
	   long left=0;
	   int i = str.indexOf('.');
	   long right;
	   if (i>=0) {
	       // The fraction is padded or cut to exactly _digits digits.
	       dec = str.substring(i+1,str.length());
	       while(dec.length()<_digits) dec += "0";
	       if (dec.length()>_digits) dec = dec.substring(0,_digits);
	   }
	   else {
	       i = str.length();
	   }
	   // Strings such as ".5" or "-.5" have no integer digits, so left stays 0.
	   if (start!=i)
		   left = Long.parseLong(str.substring(start,i));
	   right = Long.parseLong(dec)+1;

	   long ret = (left<<_fbits);
	   ret += ((right<<_fbits) / MATH_mul);
	   if (neg) {
	       ret = -ret;
	   }
	   return ret;
   }
   /**
    * This method converts a fixed value into a String "X.XX".
    * @param x Any valid long.
    * @return A String presentation of x, unlike toInt, does not get rid of the fixed bits.
    */
   public static String Math_toString(long x) {
	   boolean neg = false;
       if (x<0) {
           neg = true;
           x = -x;
       }

       long left = (x>>_fbits);
       long _ret = MATH_mul * (_fmask&x) >>_fbits;
       String right = Long.toString(_ret);
       while(right.length() < _digits) right = "0" + right;

       return (neg==true ? "-" : "")
              + Long.toString(left) + "." + right;
  }
   /**
    * Gets the value of the bits removing the fixed part and rounding if needed.
    * @param a Any valid long.
    * @return The rounded out value of a.
    */
   public static int Math_toLong(long a) {
	   if (a < 0) {
	       // Rounds the magnitude and then restores the sign, so -2.5 and 2.5 round to the same
	       // size.
	       return -(int)(Math_round(-a, 0) >> _fbits);
	   }
	   else {
	       return (int)Math_round(a, 0) >> _fbits;
	   }
   }
   /**
    * Converts a fixed number multiplied by MATH_mul to an int.
    * @param x A fixed number.
    * @return The number multiplied by MATH_mul.
    */
   public static int Math_toIntMul(long x) {
	       long r = Math_mul(x, MATH_mul);
               return (int)r;
         
        
   }
   /**
   *  后面加上n,控制maxNum
   */
	public static int  random(int _type,int m,int n)
	{
		//随机
           int i=0;
           if(n>0)
           {
                    int toN=n;
                    // >>>1 makes r non-negative. Type 0 therefore yields [m, n): for m=2 and n=5,
                    // r%3+2 is one of 2, 3 or 4. n must differ from m, or % by zero throws. n <= 0
                    // returns 0.
                    int r=random.nextInt() >>> 1;
                    switch(_type)
                    {
                        case 0:
                            i = r%(toN-m)+m;
                            break;
                        case 1:
                            // Mirror of type 0: for m=2 and n=5 it yields -2, -3 or -4.
                            i = (-r)%(toN-m)-m;
                            break;
                        case 2:
                        	int j=random.nextInt();
                        	if(j<0)i=(j%(toN-m))-m;
                            else i=j%(toN-m)+m;
                            break;
                        case 3:
                            // The sign test and the value come from separate nextInt calls.
                            i=( random.nextInt()<0)?( random.nextInt()%(toN-m))-m:( random.nextInt()%(toN-m))+m;
                            break;
                        
                    } 
           }
                    return i;		
	}
	
	/**平台法**/
	public void drawAnimRound(Graphics g3,int x,int y,int r ,int a){	
		g3.setColor(0xff0000);
		int i=60;//振幅
		long j=Math_getFPRadian(Math_toFP(a));
		int m=Math_toIntMul(Math_sin(j))*i/MATH_mul;
		int n=Math_toIntMul(Math_cos(j))*i/MATH_mul;
		g3.drawLine(x+m, y-n,x-m, y+n);
	}
	/*******画数字*********/
	public void drawString(Image img_english,String text,int x,int y,int anchor,Graphics g3,int fontWidth,int fontHeight,int space,int maxNumDigit){
		//fontWidth每个字符宽度,space字符间隔
   		StringBuffer score_t=new StringBuffer();
   		int fontSpace=fontWidth+space;
   		score_t.append(text);

   		// Left-pads with '0' up to maxNumDigit. Anchoring below uses the padded length.
   		if(score_t.length()<maxNumDigit) //补零
	        {
	            for(int i=score_t.length();i<maxNumDigit;i++)
	            {
	                score_t.insert(0, "0");
	            }
	        }
   		int len=score_t.length();//字符长度
   		int xyOffset[]=getAnchorOffset(anchor,len*fontSpace,fontHeight);//字符起点
   		if(img_english==null)
   		{
   			g3.setColor(0xff0000);
   			// Without a glyph image, the unpadded text is drawn with the font.
   			drawString(g3,text,x+xyOffset[0],y+xyOffset[1],0);
   			return;
   			
   		}
   		for(int i=0;i<score_t.length();i++)
   		{
   			int txtID=score_t.charAt(i);
   			// The tests run in sequence on the remapped txtID. Remapped values (0–25, 36, 11, 10)
   			// never equal 46, 58 or 47, so each character is drawn at most once.
   			if(txtID<58&&txtID>47)//数字
            {
	            txtID =txtID-48; //数字
	            drawRegion(g3,img_english,txtID*fontWidth,0,fontWidth, fontHeight, 0,
	    				x+i*fontSpace+xyOffset[0],y+xyOffset[1],0);
            }
            if((txtID<123&&txtID>96)|(txtID>64&&txtID<91))
            {
                if(txtID<123&&txtID>96)
                    txtID = txtID-97;
                else
                	txtID = txtID-65; 
                drawRegion(g3,img_english,txtID*fontWidth, 0, fontWidth, fontHeight, 0,
				x+i*fontSpace+xyOffset[0],y+xyOffset[1],0);
            }

            if(txtID==46)// .
            {
            	txtID =36;
                drawRegion(g3,img_english,txtID*fontWidth,0,fontWidth, fontHeight, 0,
				x+i*fontSpace+xyOffset[0],y+xyOffset[1],0);
            }
            if(txtID==58)// :
            {
            	txtID =11;
                drawRegion(g3,img_english,txtID*fontWidth,0, fontWidth, fontHeight, 0,
				x+i*fontSpace+xyOffset[0],y+xyOffset[1],0);
            }
            if(txtID==47)// /
            {
            	txtID =10;
                drawRegion(g3,img_english,txtID*fontWidth,0, fontWidth, fontHeight, 0,
				x+i*fontSpace+xyOffset[0],y+xyOffset[1],0);
            }
            
            
   		}
  
	}
      public static void cls(Graphics g,int cls_color){
    	    g.setColor(cls_color);
    	    // Clears a fixed 480×340 area, whatever the canvas size.
    	    g.fillRect(0,0,480,340);
  	  }
      
      public static Image createImage(String fileName,int[] swapColor)
   	{
   		Image img=null;
   		 byte[] tempData = Util.getFileBytes("/"+fileName);
   		 // Recolours the palette in place before decoding. A null swapColor leaves the bytes as
   		 // they are.
   		 analyze(tempData,swapColor); //png调色板换色
   		 img=Image.createImage(tempData, 0, tempData.length);
   		return img;
   		
   	}
	   /*************获得文件流，返回字节数组****************************/
	   public static byte[] getFileBytes(String fileName) {
		    DataInputStream dis;
		    ByteArrayOutputStream ba;
		    int ch;
		    byte [] tempData = null;
		    try{
			dis = Util.openStream(fileName);
			ba = new ByteArrayOutputStream();
			while ((ch = dis.read()) != -1) {
				ba.write(ch);
			}
		    dis.close();
			tempData = ba.toByteArray();
		    }catch(Exception e){
			Util.Error(e, "");	
			Util.Error(e, "no"+fileName);
			return null;
		    }
		   
		    return tempData;
		   
	   }   
/*****analyze*******/
	   public static void analyze(byte[] imgData,int[] colorInfo){
		   /*** chunk type ***/
		   	/* PLTE */
		   	int PLTE=(byte)'P'<<24|(byte)'L'<<16|(byte)'T'<<8|(byte)'E';
		   	int temp = 0;
		   	if(colorInfo==null||imgData==null)return;
		   	int i=0; int j=0;
			int offsetI= 8;
			//***get plte chunk***/
			while(true){
				// Walks the PNG chunks, starting at offset 8 to skip the signature, until the type
				// field equals PLTE. The data must contain a PLTE chunk; otherwise the walk runs
				// off the array and throws.
				temp=(imgData[offsetI+4]&0xff)<<24|(imgData[offsetI+5]&0xff)<<16|(imgData[offsetI+6]&0xff)<<8|(imgData[offsetI+7]&0xff);
				if(temp==PLTE){
					break;
				}
				int size = readInt(imgData,offsetI);
				// Each chunk is length(4) + type(4) + data + CRC(4). For example, a 13-byte IHDR
				// at offset 8 moves the offset to 33.
				offsetI = offsetI+4+4+size+4;//length+type+data+crc
			}
			int PLTELen=readInt(imgData,offsetI);
			int tlen=PLTELen/3;//rgb
			j=0;
			offsetI+=8;//lenType
			i=0;
			// The PNG CRC covers the chunk type plus its data, so it starts 4 bytes before the
			// palette and is written just after it.
			int crcStart = offsetI-4;//chunk type
			int crcoffset  = offsetI+PLTELen;//get crc
			while(i<tlen){
				j=0;
				// colorInfo holds pairs of 0xRRGGBB values: an even index is the colour to find
				// and the next index is its replacement. Only the first matching pair is applied,
				// and an odd trailing entry is ignored.
				while(j<colorInfo.length>>1){
					byte r=(byte)(colorInfo[j<<1]>>16&0xff);
					byte g=(byte)((colorInfo[j<<1]>>8)&0xff);
					byte b=(byte)(colorInfo[j<<1]&0xff);
					int ir=imgData[offsetI];
					int ig=imgData[offsetI+1];
					int ib=imgData[offsetI+2];
					// Both sides are sign-extended bytes, so channel values of 0x80 and above
					// still compare equal.
					if(r==ir&&g==ig&&b==ib){
						imgData[offsetI]=(byte)(colorInfo[(j<<1)+1]>>16&0xff);
						imgData[offsetI+1]=(byte)((colorInfo[(j<<1)+1]>>8)&0xff);
						imgData[offsetI+2]=(byte)(colorInfo[(j<<1)+1]&0xff);
						break;
					}
					j++;
				}
				i++;
				offsetI+=3;
			}
		 
		   
		 /***CRC*****/
            int[] crc_table = new int[0x100];
         
            // This builds the standard CRC-32 table (reflected polynomial 0xEDB88320) that PNG
            // uses for chunk checksums.
            for(i = 0;i < crc_table.length;i++)
            {
                int c = i;
                for(j = 0;j < 8;j++)
                {
                    if((c&1) == 1)
                    {
                        c = (int)0xedb88320L^c>>>1;//c>>>是无符号右移
                    }
                    else
                    {
                        c = c>>>1;
                    }
                }
                crc_table[i] = c;
            }
            
            int _crc = 0xffffffff;
            j = crcStart;
            i = tlen*3+4;
           
            for(int n=j;n<i+j;n++)
            {
                // imgData[n] is sign-extended, but masking after the XOR keeps only the low byte,
                // which is what the table index needs.
                _crc = crc_table[(_crc^imgData[n])&0xff]^_crc>>>8;
            }
            
            // The CRC is rewritten because the palette bytes changed. A decoder may reject the
            // image if the stored CRC no longer matches. PNG stores it most significant byte
            // first.
            _crc = _crc^0xffffffff;
            imgData[crcoffset++]=(byte)((_crc>>24)&0xff);
            imgData[crcoffset++]=(byte)((_crc>>16)&0xff);
            imgData[crcoffset++]=(byte)((_crc>>8)&0xff);
            imgData[crcoffset]=(byte)(_crc&0xff);
            
           
	   }
    public static int readInt(byte[] tempData,int offset){
    	return (tempData[offset]&0xff)<<24|(tempData[offset+1]&0xff)<<16|(tempData[offset+2]&0xff)<<8|tempData[offset+3]&0xff;
    }
       /**MUSIC******/
          public void initMusic(int id){
     		musicPlayer=null;
     		try{
     		  DataInputStream dis=openStream("/"+SOUND_FILE[id]);
     		  musicPlayer=Manager.createPlayer(dis,sound_Type(SOUND_FILE[id]));
     		  musicPlayer.realize();
     		  musicPlayer.prefetch();
     		}catch(Exception e){}
     		try{
     		  // A loop count of -1 repeats the track indefinitely. If creation failed, the
     		  // resulting exception is swallowed.
     		  musicPlayer.setLoopCount(-1);
     		}catch(Exception e){}
     	}
     	/**
     	 * 播放音乐
     	 * @param nr
     	 */
     	public void playMusic(int nr){
     		// With sound off, the player is still rebuilt but not started, and sound_currentId is
     		// not updated.
     		if(sound_isOn==0){
     			closeMusic();
     			initMusic(nr);
     			
     		}else{
     			 // With sound on, the player is rebuilt only when the track changes.
     			 if(sound_currentId!=nr){
     					closeMusic();
     		    	initMusic(nr);
     			 }
     			try{
     				musicPlayer.start();
     			}catch(Exception e){}
     			sound_currentId=nr;
     		}
     		
     	}
     	public int getMusicId(){
     		int id=0;
     		// MAPID 0–5 maps to tracks 3–8. Any other value gives 0.
     		switch(MAPID){
     		case 0:
     			id=3;
     			break;
     		case 1:
     			id=4;
     			break;
     		case 2:
     			id=5;
     			break;
     		case 3:
     			id=6;
     			break;
     		case 4:
     			id=7;
     			break;
     		case 5:
     			id=8;
     			break;
     			
     		}
     		return id;
    	}
    	public void closeMusic(){
    		try{
    		if(musicPlayer!=null){
    			musicPlayer.close();
    		}
    		}catch(Exception e){}
    	}
}
