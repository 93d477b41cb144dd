/*
 * Converts one message between an envelope object of type z and flat fields. The byte-array
 * constructor parses input with z.a, copies header values into a, b_3, c_3 and d, and places the
 * body member matching the type code a into e. a() runs the reverse builder chain from those same
 * fields. The type code is the key in both directions, so e must hold the class that a() casts it
 * to for that code. g and h never go into or come from the envelope; toString prints them only
 * when g is 0 or more.
 */
package cn.jpush.b.a.b;

import cn.jpush.a.a.aa;
import cn.jpush.a.a.ab;
import cn.jpush.a.a.ac;
import cn.jpush.a.a.ad;
import cn.jpush.a.a.ae;
import cn.jpush.a.a.af;
import cn.jpush.a.a.ai;
import cn.jpush.a.a.ak;
import cn.jpush.a.a.am;
import cn.jpush.a.a.aq;
import cn.jpush.a.a.as;
import cn.jpush.a.a.au;
import cn.jpush.a.a.aw;
import cn.jpush.a.a.ay;
import cn.jpush.a.a.ba;
import cn.jpush.a.a.bc;
import cn.jpush.a.a.be;
import cn.jpush.a.a.bi;
import cn.jpush.a.a.bl;
import cn.jpush.a.a.bn;
import cn.jpush.a.a.bp;
import cn.jpush.a.a.z;

public final class p {
    /**
     * Text fragments for the log lines and toString, filled once by the static block and indexed
     * directly from 0 to 9.
     */
    private static final String[] z_2;
    String h;
    int g;
    int a;
    int b_3;
    long c_3;
    String d;
    Object e;
    af f;

    static {
        // String table, unmasked by XOR with a repeating five-value key
        String[] masked = { "", "", "", "", "", "", "", "", "", "" };
        // Character k of each entry is XORed with key[k % 5], so the key repeats every five
        // characters; for example, character 7 uses key[2].
        int[] key = { 6, 71, 23, 7, 8 };
        String[] table = new String[masked.length];
        for (int n = 0; n < masked.length; n++) {
            char[] chars = masked[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                chars[k] = (char) (key[k % 5] ^ chars[k]);
            }
            table[n] = new String(chars).intern();
        }
        z_2 = table;
    }

    /**
     * Builds a message for sending; value must be the class that a() casts to for this type, or
     * a() throws ClassCastException.
     */
    public p(int type, int version, long timestamp, String content, Object value) {
        // -1 keeps g out of toString until something sets it to 0 or more.
        this.g = -1;
        this.a = type;
        this.b_3 = version;
        this.c_3 = timestamp;
        this.d = content;
        this.e = value;
    }
    
    /**
     * Parses the bytes with z.a and fills the fields from its header and body; g is set to -1 so
     * it stays out of toString.
     */
    public p(byte[] frame) throws com.google.a.a.j {
        this.g = -1;
        z envelope;
        ad header = (envelope = z.a(frame)).d();
        ab body = envelope.f();
        this.a = header.d();
        this.b_3 = header.f();
        this.c_3 = header.h();
        // d stays null when the header lacks this part; toString then prints null and a() leaves
        // it out.
        if (header.j() != null) {
            this.d = header.j().b();
        }

        // f is copied for every type, unknown ones included, so a() writes it back whatever e
        // holds.
        this.f = body.N();
        // Codes 17, 20 to 22 and 24 to 30 have no case here and fall to default, the same gaps as
        // in a().
        switch(this.a) {
        case 1:
            this.e = body.d();
            break;
        case 2:
            this.e = body.f();
            break;
        case 3:
            this.e = body.h();
            break;
        case 4:
            this.e = body.j();
            break;
        case 5:
            this.e = body.l();
            break;
        case 6:
            this.e = body.n();
            break;
        case 7:
            this.e = body.p();
            break;
        case 8:
            this.e = body.r();
            break;
        case 9:
            this.e = body.t();
            break;
        case 10:
            this.e = body.v();
            break;
        case 11:
            this.e = body.x();
            break;
        case 12:
            this.e = body.z();
            break;
        case 13:
            this.e = body.B();
            break;
        case 14:
            this.e = body.D();
            break;
        case 15:
            this.e = body.F();
            break;
        case 16:
            this.e = body.H();
            break;
        case 18:
            this.e = body.J();
            break;
        case 19:
            this.e = body.L();
            break;
        case 23:
            this.e = body.P();
            break;
        case 31:
            this.e = body.R();
            break;
        case 32:
            this.e = body.T();
            break;
        case 33:
            this.e = body.V();
            break;
        case 34:
            this.e = body.X();
            break;
        case 35:
            this.e = body.Z();
            break;
        case 36:
            this.e = body.ab();
            break;
        // An unknown code is printed to standard output and leaves e null, so a() later sends a
        // body holding only f.
        default:
            String str = z_2[8] + this.a;
            System.out.println(z_2[9] + str);
            this.e = null;
            break;
        }

    }

    /**
     * Rebuilds the envelope from the header fields, then a body that receives f first and e
     * second, cast according to a.
     */
    public final z a() {
        ae headerBuilder = ad.p().a(this.a).b(this.b_3).a(this.c_3);
        // d is added only when it has non-whitespace text, so null, empty or blank d leaves the
        // header without it.
        if (this.d != null && !"".equalsIgnoreCase(this.d.trim())) {
            headerBuilder.a(com.google.a.a.c.a(this.d));
        }

        aa envelopeBuilder = z.h().a(headerBuilder.a());
        int type = this.a;
        Object value = this.e;
        af extension = this.f;
        ac bodyBuilder = ab.ad();
        if (extension != null) {
            bodyBuilder.a(extension);
        }

        // With e null the type switch is skipped entirely, so no log call happens even for unknown
        // codes.
        if (value != null) {
            switch(type) {
            case 1:
                bodyBuilder.a((bl)value);
                break;
            case 2:
                bodyBuilder.a((bn)value);
                break;
            case 3:
                bodyBuilder.a((bi)value);
                break;
            case 4:
                bodyBuilder.a((be)value);
                break;
            case 5:
                bodyBuilder.a((cn.jpush.a.a.d)value);
                break;
            case 6:
                bodyBuilder.a((cn.jpush.a.a.h)value);
                break;
            case 7:
                bodyBuilder.a((cn.jpush.a.a.j)value);
                break;
            case 8:
                bodyBuilder.a((cn.jpush.a.a.o)value);
                break;
            case 9:
                bodyBuilder.a((cn.jpush.a.a.s)value);
                break;
            case 10:
                bodyBuilder.a((cn.jpush.a.a.m)value);
                break;
            case 11:
                bodyBuilder.a((cn.jpush.a.a.q)value);
                break;
            case 12:
                bodyBuilder.a((cn.jpush.a.a.u_2)value);
                break;
            case 13:
                bodyBuilder.a((ba)value);
                break;
            case 14:
                bodyBuilder.a((aq)value);
                break;
            case 15:
                bodyBuilder.a((bc)value);
                break;
            case 16:
                bodyBuilder.a((ay)value);
                break;
            case 17:
            case 20:
            case 21:
            case 22:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            // Codes without a body setter, listed or not, pass a text with the code to
            // cn.jpush.b.a.c.b.a and leave the value out of the body.
            default:
                cn.jpush.b.a.c.b.a(z_2[7] + type);
                break;
            case 18:
                bodyBuilder.a((cn.jpush.a.a.b)value);
                break;
            case 19:
                bodyBuilder.a((cn.jpush.a.a.f)value);
                break;
            case 23:
                bodyBuilder.a((bp)value);
                break;
            case 31:
                bodyBuilder.a((am)value);
                break;
            case 32:
                bodyBuilder.a((aw)value);
                break;
            case 33:
                bodyBuilder.a((ak)value);
                break;
            case 34:
                bodyBuilder.a((au)value);
                break;
            case 35:
                bodyBuilder.a((ai)value);
                break;
            case 36:
                bodyBuilder.a((as)value);
            }
        }

        return envelopeBuilder.a(bodyBuilder.a()).a();
    }

    public final int b() {
        return this.a;
    }

    @Override
    public final String toString() {
        String prefix = z_2[5];
        String gPart = this.g >= 0 ? z_2[1] + this.g : "";
        // Example: with g at -1 both the g and h parts are empty; with g at 3 and h non-null both
        // appear. The e part appears only when e is non-null.
        return prefix + this.a + z_2[2] + this.b_3 + z_2[0] + this.c_3 + z_2[6] + this.d + gPart + (this.g >= 0 && this.h != null ? z_2[3] + this.h : "") + (this.e == null ? "" : z_2[4] + this.e.toString());
    }

}
