package com.talletec.projection;

/**********************************************************************************
 * Class Vertex
 **********************************************************************************/
public class Vertex {
	
	float x, y, z;

	// ctor(s)
	public Vertex() {}
	
	public Vertex(float x, float y, float z) {
		
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	/**
	 * Rotation about the x axis by angle y
	 * @param cosY
	 * @param sinY
	 * @return
	 */
	public final Vertex rotateX(double cosY, double sinY)
	{
		// Returns a new vertex and leaves this one unchanged, so each frame rotates the original
		// corners by the total angle.
		Vertex rotated = new Vertex();
		
		rotated.x = this.x;
		rotated.y = (float) ((this.y * cosY) - (this.z * sinY));
		rotated.z = (float) ((this.y * sinY) + (this.z * cosY));
		
		return rotated;
	}
	
	/**
	 * Rotation about the y axis by angle x
	 * @param cosX
	 * @param sinX
	 * @return
	 */
	public final Vertex rotateY(double cosX, double sinX)
	{
		Vertex rotated = new Vertex();
		
		// At 90 degrees (cos 0, sin 1), (1,0,0) becomes (0,0,-1).
		rotated.x = (float) ((this.z * sinX) + (this.x * cosX));
		rotated.y = this.y;
		rotated.z = (float) ((this.z * cosX) - (this.x * sinX));
		
		return rotated;
	}
}
