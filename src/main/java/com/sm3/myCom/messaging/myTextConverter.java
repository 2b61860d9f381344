/*
 * Maps characters between two encodings using a table whose rows pair a column-0 character with a
 * column-1 character (sm3 and Zawgyi, per the table's comment). getsm3text and getZawgyiText
 * replace text one character at a time: they scan the rows top-down, the first matching row wins,
 * and unmatched characters pass through unchanged. get_flexible_text instead records matched
 * column-1 characters as row indices inside markers. change_flexible_To_UCS2 and convertIndices
 * later turn those indices back into characters from either column.
 */
package com.sm3.myCom.messaging;

public class myTextConverter {

 //[[sm3],[Zawgyi]]
 private char[][] table ={
{'\u106b','\u108f'},
{'\u101b','\u101b'},//ya_kadi1
{'\u101b','\u1090'},//ya_kadi2
{'\u1074','\u1073'},//aani
{'\u1071','\u1091'},//u
{'\u1067','\u1086'},//ku
{'\u1025','\u1025'},//aa
{'\u106f','\u105a'},//nya
{'\u103b','\u103b'},//while
{'\u103b','\u107f'},//medial_la1
{'\u107e','\u107e'},//medial_ra2
{'\u107e','\u1080'},//medial_ra3
{'\u1032','\u1032'},//aee
{'\u103f','\u1095'},//aha
{'\u103f','\u1094'},//aho
{'\u103e','\u1037'},//pa_like_ya
{'\u103a','\u103a'},//asat
{'\u103a','\u107d'},//medial_ra_asat
{'\u1069','\u1088'},//tyaphar
{'\u1032','\u1032'},//aee2
{'\u106a','\u108e'},//na_side
{'\u106e','\u108c'},//ta_tip
{'\u103d','\u103d'},
{'\u103d','\u1087'},
{'\u106c','\u1089'},//da_xx3
{'\u107d','\u108a'},//asat_zawgyi
{'\u1066','\u1066'},//kinzi1
{'\u1066','\u1067'},//kinzi2
{'\u1072','\u1071'},//ika
{'\u1072','\u1072'},
{'\u1074','\u1073'},//athet
{'\u107a','\u1079'}, //tall_aa3
{'\u1079','\u107a'}, //tall_aa2
{'\u107f','\u1085'}, //tall_aa1
{'\u002d','\u2013'},
{'\"','\u201c'}, //left "
{'\'','\u2018'}, //left '
{'\"','\u201d'}, //right "
{'\'','\u2019'}, //right '
{'\n','\u00a0'},
// For Shan messages
{'\u100c','\u1092'},//la-Shan
{'\u1025','\u1009'},//u_xx1
{'\u00b0','\u00b7'},//pagma
};

public String getsm3text(String key) {
 String value="";
 char[] cvt=key.toCharArray();
 boolean found=false;
 int row=table.length;
 int col=cvt.length;
 for(int i=0;i<col;i++)
 {
  found=false;
  for(int j=0;j<row;j++)
  {
   // Matches against column 1 and emits column 0; the break keeps only the first matching row.
   if(cvt[i]==table[j][1])
   {
    found =true;
    value =value + table[j][0];
    break;
   }
  }
  if(found==false)
   value =value + cvt[i];
 }
 return value;
}


public String getZawgyiText(String s)
{
 String value="";
 char[] t=s.toCharArray();
 boolean found=false;
 int row=table.length;
 int col=t.length;
 for(int i=0;i<col;i++)
 {
  found=false;
  for(int j=0;j<row;j++)
  {
   if(t[i]==table[j][0])
   {
    found =true;
    value = value + table[j][1];
    break;
   }
  }
  if(found==false)
   value = value + t[i];
 }
 return value;
}


// Replaces runs of table characters with "<*index|index|...*>" markers
public String get_flexible_text(String key) {
 StringBuffer ret=new StringBuffer();
 char[] cvt=key.toCharArray();
 boolean found=false;
 boolean match=false;
 int row=table.length;
 int col=cvt.length;
 for(int i=0;i<col;i++)
 {
  match=false;
  for(int j=0;j<row;j++)
  {
   if(cvt[i]==table[j][1])
   {
    // found stays true across consecutive matched characters, so a single "<*" opens each run. For
    // example, a character matching row 3 then one matching row 5, between plain letters x and y,
    // gives "x<*3|5*>y".
    if(found==true)
    {
     ret.append(j);
     ret.append("|");
    }
    else
    {
     found =true;
     ret.append("<*");
     ret.append(j);
     ret.append("|");
    }
    match=true;
    break;
   }
  }
  if(match==false)
  {
   if(found==true)
   {
    // Drops the trailing "|" left after the last index before closing the run.
    ret.deleteCharAt(ret.length()-1);
    ret.append("*>");
    found=false;
   }
   ret.append(cvt[i]);
  }
 }
 // A run that reaches the end of the string loses its "|" but gets no "*>".
 // change_flexible_To_UCS2 accepts this unclosed marker by converting the rest of the string.
 if(found==true)
{
 ret.deleteCharAt(ret.length()-1);
}
 return ret.toString();
}


/**
 * convert_type picks the output column: 0 yields column-0 characters and 1 yields column-1
 * characters. Text outside markers is copied unchanged.
 */
public String change_flexible_To_UCS2(String value, int convert_type) {
String ret = null;
int index = 0;
int marker1;
int marker2;
StringBuffer buffer=new StringBuffer();

int de_length=value.length();
while(de_length>index)
{
 marker1 = value.indexOf("<*",index);
 if(marker1==-1)
 {
    buffer.append(value.substring(index));
    index=de_length;  //end the loop
 }
 else
 {
   if(marker1!=index)
    buffer.append(value.substring(index,marker1));
   marker1=marker1+2;  //ignore the <*
   marker2=value.indexOf("*>",marker1);
   if(marker2==-1)
   {
      buffer.append(convertIndices(value.substring(marker1),convert_type));
      index=de_length;  //end the loop
   }
   else
   {
      buffer.append(convertIndices(value.substring(marker1,marker2),convert_type));
      index=marker2+2;  //ignore the *>
   }
 }
}

ret=buffer.toString();
return ret;
}

  /**
   * Each "|"-separated piece must be a decimal row index inside the table, otherwise parseInt or
   * the array access throws.
   */
  private String convertIndices(String indexList,int column) {
int index = 0;
int marker;
int de_length=indexList.length();

StringBuffer buffer= new StringBuffer();
while(de_length>index) {
  marker = indexList.indexOf("|",index);
  if(marker==-1)
  {
    int pvalue = Integer.parseInt(indexList.substring(index));
    buffer.append(table[pvalue][column]);
    index=de_length;
  }
  else
  {
    int pvalue = Integer.parseInt(indexList.substring(index,marker));
    buffer.append(table[pvalue][column]);
    index=marker+1;
  }
}
   return buffer.toString();
}

}
